/*
 * Sets the media duration in milliseconds on a platform PlaybackMetrics builder, passing the value
 * unchanged.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class MediaDurationHelper {
    public static void applyMediaDurationMillis(PlaybackMetrics.Builder builder, long mediaDurationMillis){
        builder.setMediaDurationMillis(mediaDurationMillis);
    }
}
