/*
 * Carries a variant, an event time, a flag and an int, and as an analytics event passes the last
 * three to one of two collector helpers chosen by the variant.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class d0 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int a;
    public final Object d;
    public final boolean b;
    public final int c;

    /**
     * Arguments arrive as value, flag, variant, event time, which differs from the field order;
     * both helpers receive the int before the flag.
     */
    public d0(int value, boolean flag, int variant, Object eventTime) {
        this.a = variant;
        this.d = eventTime;
        this.b = flag;
        this.c = value;
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.d, this.c, this.b, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.g0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.d, this.c, this.b, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
