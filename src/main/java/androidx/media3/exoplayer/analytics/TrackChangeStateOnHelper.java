/*
 * Marks the track as on on a platform TrackChangeEvent builder, mutating that builder in place.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeStateOnHelper {
    // Track state 1: the track is on.
    public static void applyTrackStateOn(TrackChangeEvent.Builder builder){
        builder.setTrackState(1);
    }
}
