/*
 * Holds two untyped slots that two callbacks read differently. invoke passes them as an event time
 * and an Exception, plus the listener, to DefaultAnalyticsCollector.c. a passes them as a u0_2 and
 * a c_2, with its argument, to u0_2.e.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class ErrorEventAction implements ListenerSet.Event, com.applovin.impl.u0_2.c_2 {
    public final Object target;
    public final Object error;

    public ErrorEventAction(Object object0, Object object1) {
        this.target = object0;
        this.error = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.c((AnalyticsListener.EventTime) target,
                (Exception) error, (AnalyticsListener) obj);
    }

    @Override
    public void a(com.applovin.impl.u0_2.b_2 arg0) {
        com.applovin.impl.u0_2.e((com.applovin.impl.u0_2) this.target, (com.applovin.impl.u0_2.c_2)
                this.error, arg0);
    }
}
