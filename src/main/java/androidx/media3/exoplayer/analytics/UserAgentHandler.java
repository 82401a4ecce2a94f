/*
 * One untyped target shared by three callbacks. invoke passes it as an event time, with the
 * listener, to DefaultAnalyticsCollector.d. a passes it as an l6_2, with both arguments, to l6_2.m
 * and returns the result. execute sets the user agent string on a Context.Device.Builder.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.explorestack.protobuf.adcom.Context;
import com.ironsource.a0_2;
import com.ironsource.c0_2;
import com.ironsource.l6_2;

import io.bidmachine.Executable;

public final class UserAgentHandler implements ListenerSet.Event, c0_2, Executable {
    public final Object target;

    public UserAgentHandler(Object object0) {
        this.target = object0;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) this.target, (AnalyticsListener) obj);
    }

    @Override
    public com.ironsource.z_2 a(a0_2 arg0, com.ironsource.g0_2 arg1) {
        return l6_2.m((l6_2) this.target, arg0, arg1);
    }

    /**
     * A non-String obj throws ClassCastException before the builder is touched.
     */
    @Override
    public void execute(Object obj) {
        ((Context.Device.Builder) target).setUa((String) obj);
    }
}
