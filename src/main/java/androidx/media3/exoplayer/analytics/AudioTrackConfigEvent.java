/*
 * Pairs two untyped slots with two roles. As a LazyValue, get casts them to an InternalAd and an
 * estimated price and returns InternalAd.d's result. As a ListenerSet.Event, invoke casts them to
 * an event time and an AudioTrackConfig and passes them, with the listener, to
 * DefaultAnalyticsCollector.W.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioSink;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

public final class AudioTrackConfigEvent implements ListenerSet.Event, LazyValue {
    public final Object target;
    public final Object payload;

    @Override
    public Object get() {
        return InternalAd.d((InternalAd) this.target,
                (Waterfall.Result.EstimatedPrice) this.payload);
    }

    public AudioTrackConfigEvent(Object object0, Object object1) {
        this.target = object0;
        this.payload = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) this.target,
                (AudioSink.AudioTrackConfig) this.payload, (AnalyticsListener) obj);
    }
}
