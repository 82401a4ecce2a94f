/*
 * Holds two values fixed at construction and passes them on, cast to the types each role needs. As
 * a future resolver, it gives a SurfaceRequest, an AtomicReference and the completer to
 * SurfaceRequest.g. As a listener event, it gives an event time, decoder counters and each
 * listener to DefaultAnalyticsCollector.X.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.concurrent.atomic.AtomicReference;

public final class l0_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final Object first;
    public final Object second;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The constructor's pair must match the role the instance is used in; a mismatched pair
        // fails at these casts with ClassCastException.
        return SurfaceRequest.g((SurfaceRequest) this.first, (AtomicReference) this.second, completer);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.first, (DecoderCounters) this.second, (AnalyticsListener) listener);
    }

    public l0_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
