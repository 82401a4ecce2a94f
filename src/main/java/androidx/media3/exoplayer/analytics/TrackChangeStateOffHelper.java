/*
 * Marks the track as off on a platform TrackChangeEvent builder, mutating that builder in place.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeStateOffHelper {
    // Track state 0: the track is off.
    public static void applyTrackStateOff(TrackChangeEvent.Builder builder){
        builder.setTrackState(0);
    }
}
