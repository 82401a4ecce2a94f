/*
 * Holds an int kind and two untyped slots, and serves as a callback for four unrelated interfaces:
 * a Gson ObjectConstructor, a DefaultTrackSelector.TrackInfo.Factory and two ListenerSet.Event
 * types. Each interface method casts target and payload to the types it needs and forwards them,
 * with its own arguments, to a static method elsewhere. The creator must therefore fill the slots
 * to match the interface through which the object will be called. A mismatch is not caught when
 * the object is built; it surfaces as a ClassCastException only when that method runs.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.media3.common.PlaybackException;

import java.lang.reflect.Type;
import java.util.List;

public final class EventActionHolder implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, ObjectConstructor,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    /**
     * Read only by invoke: 0 reaches the androidx DefaultAnalyticsCollector, and every other
     * value, negatives included, takes the default branch to the second collector.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public Object construct() {
        return ConstructorConstructor.g((InstanceCreator) this.target,
                (Type) this.payload);
    }

    public EventActionHolder(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.target = object0;
        this.payload = object1;
    }

    @Override
    public List create(int arg0, TrackGroup arg1,
                       int[] arg2) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters)
                this.target, (String)
                this.payload, arg0, arg1,
                arg2);
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.V((AnalyticsListener.EventTime) target,
                        (MediaLoadData) payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.D((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) target,
                        (PlaybackException) payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
