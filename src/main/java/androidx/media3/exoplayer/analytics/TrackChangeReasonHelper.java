package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeReasonHelper {
    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason){
        builder.setTrackChangeReason(reason);
    }
}
