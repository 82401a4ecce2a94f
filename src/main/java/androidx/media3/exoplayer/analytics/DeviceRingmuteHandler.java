/*
 * Wraps one untyped target that four interfaces read in different ways: get chooses its call by
 * kind, a hands target and its argument to u0_2.f, execute sets ringmute on a Device.Builder, and
 * invoke passes target as an event time, with the listener, to DefaultAnalyticsCollector.i0.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.utils.log.UtilsLoggerInstance;

import kotlin.jvm.functions.Function0;

public final class DeviceRingmuteHandler implements ListenerSet.Event, com.applovin.impl.u0_2.c_2, LazyValue, Executable {
    /**
     * Read only by get: 2 treats target as a Kotlin Function0 for UtilsLoggerInstance.e, and any
     * other value treats it as an InternalAd for InternalAd.f.
     */
    public final int kind;
    public final Object target;

    @Override
    public Object get() {
        switch (this.kind) {
            case 2: {
                return UtilsLoggerInstance.e(
                        (Function0)
                                this.target);
            }
            default: {
                return InternalAd.f((InternalAd) this.target);
            }
        }
    }

    public DeviceRingmuteHandler(Object object0, int i0) {
        this.kind = i0;
        this.target = object0;
    }

    @Override
    public void a(com.applovin.impl.u0_2.b_2 arg0) {
        com.applovin.impl.u0_2.f((com.applovin.impl.u0_2) this.target, arg0);
    }

    /**
     * Unboxing obj to boolean throws NullPointerException when it is null, and ClassCastException
     * when it is not a Boolean.
     */
    @Override
    public void execute(Object obj) {
        ((Device.Builder) this.target).setRingmute(
                (boolean) obj);
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) this.target, (AnalyticsListener)
                obj);
    }
}
