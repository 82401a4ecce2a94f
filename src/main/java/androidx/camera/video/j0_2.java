/*
 * Holds two values and serves three interfaces: a debugger activity callback, a future resolver
 * and a listener-set event. Each method reads a and b as different types, so an instance is valid
 * only for the role matching its constructor arguments.
 */
package androidx.camera.video;

import android.app.Activity;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.impl.n_2;
import com.applovin.impl.q_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class j0_2 implements CallbackToFutureAdapter.Resolver, com.applovin.impl.d_2.b_2, ListenerSet.Event {

    public final Object a;

    public final Object b;

    public j0_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.applovin.impl.d_2.b_2
    public void a(Activity activity) {
        // The supplied Activity is cast to MaxDebuggerAdUnitWaterfallsListActivity, so this
        // callback must only be fired with that activity type.
        q_2.d((n_2) this.a, (com.applovin.impl.sdk.k) this.b, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Forwards the completer with a VideoCapture and a session config builder; VideoCapture.f
        // decides how the future completes.
        return VideoCapture.f((VideoCapture) this.a, (SessionConfig.Builder) this.b, completer);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The listener comes from each invocation while the event time and exception stay fixed.
        // One instance can therefore be delivered to every listener in the set with identical
        // data.
        DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) this.a, (Exception) this.b, (AnalyticsListener) obj);
    }
}
