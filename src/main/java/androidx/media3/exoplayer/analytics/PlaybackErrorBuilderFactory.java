/*
 * Returns a fresh, empty platform PlaybackErrorEvent.Builder on every call; nothing is cached.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorBuilderFactory {
    public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
