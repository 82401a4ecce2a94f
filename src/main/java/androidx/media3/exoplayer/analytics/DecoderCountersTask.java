/*
 * Two untyped slots serve a listener event and an a5_2.a_2 task. invoke passes them as an event
 * time and DecoderCounters, with the listener, to DefaultAnalyticsCollector.l. run passes them as
 * an nw and a WeakReference to nw.m.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.a5_2;
import p.haeg.adnetwork.nw;

public final class DecoderCountersTask implements ListenerSet.Event, a5_2.a_2 {
    public final Object target;
    public final Object data;

    public DecoderCountersTask(Object object0, Object object1) {
        this.target = object0;
        this.data = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.l((AnalyticsListener.EventTime) this.target,
                (DecoderCounters) this.data, (AnalyticsListener) obj);
    }

    @Override
    public void run() {
        nw.m((nw) this.target, (WeakReference) this.data);
    }
}
