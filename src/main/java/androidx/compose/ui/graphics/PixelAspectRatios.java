/*
 * Reads the pixel aspect ratio from a media format, defaulting to 1.0, or square pixels, when the
 * key is missing.
 */
package androidx.compose.ui.graphics;

import android.media.MediaFormat;

public final class PixelAspectRatios {

    public static float getPixelAspectRatio(MediaFormat format) {
        return format.getFloat("pixel-width-height-ratio-float", 1.0f);
    }
}
