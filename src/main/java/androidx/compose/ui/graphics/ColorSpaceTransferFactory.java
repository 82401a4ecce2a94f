/*
 * Wraps the transfer parameters constructor, which takes gamma and the coefficients a to f of a
 * parametric curve; invalid values throw IllegalArgumentException.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceTransferFactory {

    public static ColorSpace.Rgb.TransferParameters createTransferParameters(
            double gamma, double a, double b, double c, double d, double e, double f) {
        return new ColorSpace.Rgb.TransferParameters(gamma, a, b, c, d, e, f);
    }
}
