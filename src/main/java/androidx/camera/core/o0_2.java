/*
 * Holds two values and passes them on, cast, in one of two roles. As a resolver, it gives them and
 * a future completer to SurfaceRequest.c. As an event, it gives them and each listener to be told
 * of device info to DefaultAnalyticsCollector.c0.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.concurrent.atomic.AtomicReference;

public final class o0_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final Object first;
    public final Object second;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // For this role first must be an AtomicReference and second a String.
        return SurfaceRequest.c((AtomicReference) this.first, (String) this.second, completer);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        // first must be an event time and second a DeviceInfo; the listener set calls this once
        // per listener.
        DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, (AnalyticsListener) listener);
    }

    public o0_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
