/*
 * Sets the stream type on a platform PlaybackMetrics builder, passing the int through unchecked.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class StreamTypeHelper {
    public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType){
        builder.setStreamType(streamType);
    }
}
