/*
 * A listener event holding an event time and one payload whose type depends on kind. On invoke,
 * kind 0 sends a VideoSize to the androidx DefaultAnalyticsCollector.f, and any other value sends
 * the second package's Player.Commands to that collector's y. Both branches receive the listener
 * passed to invoke.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

import io.bidmachine.media3.common.Player;

public final class VideoSizeOrCommandsEvent implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object target;
    public final Object payload;

    public VideoSizeOrCommandsEvent(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.target = object0;
        this.payload = object1;
    }

    @Override
    public final void invoke(Object obj) {
        // The payload must match the branch kind selects; a mismatch throws ClassCastException
        // here rather than at construction.
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.f((AnalyticsListener.EventTime)
                        this.target, (VideoSize) this.payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.y((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) target,
                        (Player.Commands) payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
