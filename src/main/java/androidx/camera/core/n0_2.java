/*
 * Holds two values and passes them on, cast, in one of two roles. As a resolver, it gives them and
 * a future completer to SurfaceRequest.h. As an event, it gives them and each listener to be told
 * of audio attributes to DefaultAnalyticsCollector.h0.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.concurrent.atomic.AtomicReference;

public final class n0_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final Object first;
    public final Object second;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // For this role first must be an AtomicReference and second a String.
        return SurfaceRequest.h((AtomicReference) this.first, (String) this.second, completer);
    }

    @Override
    public void invoke(Object listener) {
        // first must be an event time and second AudioAttributes; the listener set supplies each
        // listener in turn.
        DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second, (AnalyticsListener) listener);
    }

    public n0_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
