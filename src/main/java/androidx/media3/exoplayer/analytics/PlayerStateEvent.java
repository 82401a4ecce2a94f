/*
 * Holds an owner slot and a data slot, which two invoke overloads read differently. The
 * one-argument overload treats them as an event time and an Exception for the second collector's
 * b. The two-argument IterationFinishedEvent overload treats them as a DefaultAnalyticsCollector
 * and a Player, and also passes the listener and the FlagSet of events from that iteration to G.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.IterationFinishedEvent,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    public final Object owner;
    public final Object data;

    public PlayerStateEvent(Object object0, Object object1) {
        this.owner = object0;
        this.data = object1;
    }

    @Override
    public void invoke(Object obj) {
        io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.b((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.owner,
                (Exception) this.data, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
    }

    @Override
    public void invoke(Object arg0,
                       FlagSet arg1) {
        DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) this.owner,
                (Player) this.data, (AnalyticsListener) arg0, arg1);
    }
}
