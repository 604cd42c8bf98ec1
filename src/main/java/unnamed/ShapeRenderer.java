package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one shape on the canvas at x, y within the given bounds.
 */
public interface ShapeRenderer {

    void renderShape(Canvas canvas, ShapeData shape, ViewportBounds dimmension, float x, float y, Paint paint);
}
