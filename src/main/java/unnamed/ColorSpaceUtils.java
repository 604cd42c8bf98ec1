package unnamed;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

final class ColorSpaceUtils {

    /**
     * Chromatic adaptation matrix, converting XYZ into cone responses.
     */
    static final float[][] cat02Matrix = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    /**
     * The inverse of cat02Matrix
     */
    static final float[][] cat02InverseMatrix = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    /**
     * For the default white point, D65
     */
    static final float[] whitePoint = {
        95.047f, 100f, 108.883f
    };

    /**
     * For converting from sRGB
     */
    static final float[][] srgbToXyzMatrix = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f},
    };

    private ColorSpaceUtils() {}

    /**
     * Converts a lightness value of the L*a*b* color space into an ARGB color integer.
     */
    static int lightnessToColor(float lightness) {
        // Lightness is clamped: below 1 gives opaque black and above 99 gives opaque white.
        if (lightness < 1f) return 0xff000000;
        if (lightness > 99f) return 0xffffffff;
        float tmpY = (lightness + 16f) / 116f;
        // With a* and b* taken as zero, x, y and z share one normalized value, so the result is a
        // neutral grey. For L 50, tmpY is 66/116 and its cube is about 0.184, giving Y of about
        // 18.4.
        float y = lightness > 8f ? tmpY * tmpY * tmpY : (lightness / 903.2963f);

        float tmp3 = tmpY * tmpY * tmpY;
        boolean aboveEpsilon = tmp3 > 0.008856452f;
        float x = aboveEpsilon ? tmp3 : ((tmpY * 116f - 16f) / 903.2963f);
        float z = !aboveEpsilon ? ((tmpY * 116f - 16f) / 903.2963f) : tmp3;

        return ColorUtils.XYZToColor(
                x * whitePoint[0],
                y * whitePoint[1],
                z * whitePoint[2]);
    }

    /**
     * Converts an ARGB color to its lightness (L* 0-100) value defined in the L*a*b* color space.
     */
    static float colorToLightness(int color) {
        return yToLightness(colorToY(color));
    }

    /**
     * Converts a Y value of the CIE 1931 XYZ color space into a lightness (L* 0-100) of the L*a*b* color space.
     */
    static float yToLightness(float Y) {
        // Y is on a 0-100 scale. At or below the 0.008856 threshold the linear segment is used in
        // place of the cube root.
        float yNormalized = Y / 100f;
        float pivotedY = (yNormalized <= 0.008856452f) ? (yNormalized * 903.2963f) :
                ((float) Math.cbrt(yNormalized) * 116f - 16f);
        return pivotedY;
    }

    static float linearizeChannel(int channel) {
        float v = channel / 255f;
        float linearized = (v <= 0.04045f) ? v / 12.92f : (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
        // Scaled to 0-100 to match the white point scale. For example, 255 maps to 100 and 0 maps
        // to 0.
        return linearized * 100f;
    }

    /**
     * Converts an sRGB color to a point in the CIE 1931 XYZ color space.
     */
    static float[] colorToXyz(int color) {
        float r = linearizeChannel(Color.red(color));
        float g = linearizeChannel(Color.green(color));
        float b = linearizeChannel(Color.blue(color));

        float[] xyz = new float[3];
        xyz[0] = r * srgbToXyzMatrix[0][0] + g * srgbToXyzMatrix[0][1] + b * srgbToXyzMatrix[0][2];
        xyz[1] = r * srgbToXyzMatrix[1][0] + g * srgbToXyzMatrix[1][1] + b * srgbToXyzMatrix[1][2];
        xyz[2] = r * srgbToXyzMatrix[2][0] + g * srgbToXyzMatrix[2][1] + b * srgbToXyzMatrix[2][2];
        return xyz;
    }

    /**
     * Converts an sRGB color to Y of the CIE 1931 XYZ color space.
     */
    static float colorToY(int color) {
        float r = linearizeChannel(Color.red(color));
        float g = linearizeChannel(Color.green(color));
        float b = linearizeChannel(Color.blue(color));

        // Only the Y row of the matrix is applied, and alpha is ignored.
        return r * srgbToXyzMatrix[1][0] + g * srgbToXyzMatrix[1][1] + b * srgbToXyzMatrix[1][2];
    }

    /**
     * Converts a lightness (L* 0-100) value of the L*a*b* color space into a Y value of the CIE 1931 XYZ color space.
     */
    static float lightnessToY(float l) {
        // This is the inverse of yToLightness. For example, L 50 gives Y of about 18.4.
        float yNormalized = (l > 8f) ? (float) Math.pow((l + 16.0) / 116.0, 3f) : l / 903.2963f;
        return yNormalized * 100f;
    }

    /**
     * delta is not clamped, so values outside 0-1 extrapolate past start or end.
     */
    static float lerp(float start, float end, float delta) { return start + (end - start) * delta; }
}
