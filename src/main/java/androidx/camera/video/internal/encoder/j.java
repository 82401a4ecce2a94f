/*
 * Wraps one stored object so it can serve as a future resolver, a listener-set event, a show
 * listener or a lazy value. Each method casts the object to the type that role needs and forwards
 * it to a static helper. The object must match the role it is used in, or the cast throws
 * ClassCastException.
 */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.concurrent.atomic.AtomicReference;

import showing.ShowListenerHolder;
import showing.ShowNotifier;

/** Forwards each interface call to a static helper on the held target. */
public final class j implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, ShowNotifier.Listener, LazyValue {
    public final Object a;

    public j(Object target) {
        this.a = target;
    }

    @Override
    public void a(ShowListenerHolder showListenerHolder) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.a, showListenerHolder);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return EncoderImpl.n((AtomicReference) this.a, completer);
    }

    @Override
    public Object get() {
        return InternalGAMAd.e((InternalGAMAd) this.a);
    }

    /**
     * Here the stored object is a player state and the argument is a listener, so one instance
     * delivers the same state to every listener it is invoked with.
     */
    @Override
    public void invoke(Object obj) {
        SimpleBasePlayer.Q((SimpleBasePlayer.State) this.a, (Player.Listener) obj);
    }
}
