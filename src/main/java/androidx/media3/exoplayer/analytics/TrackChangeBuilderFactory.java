/*
 * Creates a platform TrackChangeEvent.Builder, passing the int unchanged to its constructor.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeBuilderFactory {
    public static TrackChangeEvent.Builder newTrackChangeBuilder(int state) {
        return new TrackChangeEvent.Builder(state);
    }
}
