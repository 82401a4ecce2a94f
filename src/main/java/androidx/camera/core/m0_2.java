/*
 * Holds two values and acts as a lazy value, a listener event or a future resolver, each role
 * casting the same pair to different types before handing it to a static method. Only one role
 * fits any given pair. The constructor's arguments therefore decide which of get, invoke and
 * attachCompleter can be called without a ClassCastException.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.concurrent.atomic.AtomicReference;

public final class m0_2 implements CallbackToFutureAdapter.Resolver, LazyValue, ListenerSet.Event {
    public final Object first;
    public final Object second;

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Each get calls GAMLoader.e again, since nothing here caches the result.
        return GAMLoader.e((NetworkAdUnit) this.first, (InternalGAMAd) this.second);
    }

    @Override
    public void invoke(Object listener) {
        // The listener set calls this once per listener, each time with the same event time and
        // track selection parameters.
        DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second, (AnalyticsListener) listener);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // first must be an AtomicReference and second a String; what SurfaceRequest.b returns
        // becomes this resolver's result.
        return SurfaceRequest.b((AtomicReference) this.first, (String) this.second, completer);
    }

    public m0_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
