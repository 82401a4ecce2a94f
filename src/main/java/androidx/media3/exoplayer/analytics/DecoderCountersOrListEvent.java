/*
 * A single holder with kind and two untyped slots that four interfaces use. construct casts the
 * slots to a Gson InstanceCreator and a Type for ConstructorConstructor.i. get casts both slots to
 * Version for VersionManager.a. invoke chooses its collector by kind, and only invoke reads kind.
 * The same slots must therefore match whichever interface the caller uses, and a wrong type shows
 * up only as a ClassCastException when that method runs.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.internal.version.VersionManager;
import io.bidmachine.util.version.Version;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.reflect.Type;
import java.util.List;

public final class DecoderCountersOrListEvent implements ListenerSet.Event, ObjectConstructor, LazyValue,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public Object construct() {
        return ConstructorConstructor.i((InstanceCreator) this.target,
                (Type) this.payload);
    }

    @Override
    public Object get() {
        return VersionManager.a((Version) this.target,
                (Version) this.payload);
    }

    public DecoderCountersOrListEvent(int i0, Object object0, Object object1) {
        this.kind = i0;
        this.target = object0;
        this.payload = object1;
    }

    @Override
    public void invoke(Object obj) {
        // 0 sends DecoderCounters to the androidx collector's m; any other value, negatives
        // included, sends a List to the second collector's g.
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) this.target,
                        (DecoderCounters) this.payload, (AnalyticsListener) obj);
                break;
            }
            default: {
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.g((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.target,
                        (List) this.payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                break;
            }

        }
    }
}
