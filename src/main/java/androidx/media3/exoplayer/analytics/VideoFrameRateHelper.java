/*
 * Sets the frame rate on a platform TrackChangeEvent builder, passing the float through unchanged.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;

public final class VideoFrameRateHelper {
    public static void applyVideoFrameRate(TrackChangeEvent.Builder builder,float frameRate){
        builder.setVideoFrameRate(frameRate);
    }
}
