/*
 * Sets the audio underrun count on a platform PlaybackMetrics builder, passing the int through
 * unchecked.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class AudioUnderrunCountHelper {
    public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int audioUnderrunCount){
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }
}
