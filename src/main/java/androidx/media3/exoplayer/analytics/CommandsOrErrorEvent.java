/*
 * A listener event that carries an event time and one payload and, when invoked, forwards both
 * with the listener to one of two collectors. kind decides both the route and the payload's
 * expected type: 0 sends Player.Commands to the androidx DefaultAnalyticsCollector.j0, and any
 * other value sends an Exception to the second collector's V. The casts are unchecked until invoke
 * runs.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class CommandsOrErrorEvent implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object eventTime;
    public final Object payload;

    public CommandsOrErrorEvent(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.eventTime = object0;
        this.payload = object1;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) eventTime,
                        (Player.Commands) payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.V((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime,
                        (Exception) payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
