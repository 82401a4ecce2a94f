/*
 * Holds a variant number and two untyped objects and serves as an analytics event for either of
 * two player libraries or as a future resolver. The variant picks which collector helper invoke
 * calls; attachCompleter ignores it and always forwards both objects with the completer to
 * CoroutineAdapterKt.a.
 */
package androidx.media3.exoplayer.analytics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import en.s0_2;

public final class b0_2 implements ListenerSet.Event, CallbackToFutureAdapter.Resolver, io.bidmachine.media3.common.util.ListenerSet.Event {
    /**
     * Variant 0 routes invoke to the androidx collector; any other value uses the io.bidmachine
     * one.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public b0_2(int variant, Object first, Object second) {
        this.a = variant;
        this.b = first;
        this.c = second;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((s0_2) this.b, this.c, completer);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.a) {
            case 0:
                // Here the second object must be a PlaybackException; in the default branch it
                // must be a String.
                DefaultAnalyticsCollector.i((AnalyticsListener.EventTime) this.b, (PlaybackException) this.c, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.T((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.b, (String) this.c, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
