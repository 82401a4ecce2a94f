/*
 * Sets the dropped video frame count on a platform PlaybackMetrics builder, passing the int
 * through unchecked.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class VideoFramesDroppedHelper {
    public static void applyVideoFramesDropped(PlaybackMetrics.Builder builder, int videoFramesDropped){
        builder.setVideoFramesDropped(videoFramesDropped);
    }
}
