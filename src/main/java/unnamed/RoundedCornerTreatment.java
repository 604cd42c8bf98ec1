/*
 * Draws a corner as a circular arc scaled by interpolation: the path starts at (0, radius ×
 * interpolation) and sweeps angle degrees from 180.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A {@link CornerTreatment} that rounds the corners.
 */
public class RoundedCornerTreatment extends CornerTreatment {

    /**
     * -1 means unset; getCornerPath ignores this field and uses its radius argument.
     */
    float cornerSize = -1f;

    public RoundedCornerTreatment() {
    }

    @Deprecated
    public RoundedCornerTreatment(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    public void getCornerPath(
            ShapePath shapePath,
            float angle,
            float interpolation,
            float radius) {
        float interpolatedRadius = radius * interpolation;
        shapePath.reset(0, interpolatedRadius, 180f, 180f - angle);

        // Radius 8 at interpolation 0.5 gives an 8 by 8 oval, a circle of radius 4.
        final float diameter = 2 * radius * interpolation;
        shapePath.addArc(
                0, 0, diameter, diameter, 180f, angle);
    }
}
