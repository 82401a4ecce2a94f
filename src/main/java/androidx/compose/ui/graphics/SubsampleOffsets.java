/*
 * Reads the subsample offset in microseconds from a media format, or returns Long.MAX_VALUE when
 * the key is absent.
 */
package androidx.compose.ui.graphics;

import android.media.MediaFormat;

public final class SubsampleOffsets {

    public static long getSubsampleOffsetUs(MediaFormat format) {
        return format.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }
}
