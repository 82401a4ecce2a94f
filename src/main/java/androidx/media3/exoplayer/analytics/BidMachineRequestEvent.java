/*
 * Two untyped slots serve two roles. get casts them to a String and a List for BidMachine.c and
 * returns that result. invoke casts them to an event time and an Exception for
 * DefaultAnalyticsCollector.I, along with the listener.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class BidMachineRequestEvent implements ListenerSet.Event, LazyValue {
    public final Object target;
    public final Object data;

    @Override
    public Object get() {
        return BidMachine.c((String) this.target, (List) this.data);
    }

    public BidMachineRequestEvent(Object object0, Object object1) {
        this.target = object0;
        this.data = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) this.target,
                (Exception) this.data, (AnalyticsListener) obj);
    }
}
