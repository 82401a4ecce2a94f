/*
 * Static helper that sets the network transfer duration, in milliseconds, on a PlaybackMetrics
 * builder.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackMetrics;

public final class a2_2 {
    public static void b(PlaybackMetrics.Builder builder, long millis) {
        builder.setNetworkTransferDurationMillis(millis);
    }
}
