/*
 * Reads the caption service number from a media format, returning -1 when the key is absent.
 */
package androidx.compose.ui.graphics;

import android.media.MediaFormat;

public final class CaptionServiceNumbers {

    public static int getCaptionServiceNumber(MediaFormat format) {
        return format.getInteger("caption-service-number", -1);
    }
}
