/*
 * Sets fields on a platform PlaybackMetrics builder.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
    /**
     * Returns the builder from the setter so calls can be chained; the version string is fixed in
     * code.
     */
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder){
        return builder.setPlayerVersion("1.8.0");
    }
    public static void applyPlaybackType(PlaybackMetrics.Builder builder, int playbackType){
        builder.setPlaybackType(playbackType);
    }
}
