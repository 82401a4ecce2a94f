/*
 * Returns a fresh, empty platform PlaybackStateEvent.Builder on every call; nothing is cached.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackStateEvent;

public final class PlaybackStateBuilderFactory {
    public static PlaybackStateEvent.Builder newPlaybackStateBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
