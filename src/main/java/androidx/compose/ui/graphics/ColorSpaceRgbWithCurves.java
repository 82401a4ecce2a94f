/*
 * Builds a named RGB color space whose transfer curves are the given adapters, valid over the min
 * to max range; min must be less than max or construction fails.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceRgbWithCurves {

    public static ColorSpace.Rgb createRgbColorSpaceWithFunctions(
            String name,
            float[] primaries,
            float[] whitePoint,
            DoubleUnaryAdapter oetf,
            DoubleUnaryAdapterB eotf,
            float min,
            float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
