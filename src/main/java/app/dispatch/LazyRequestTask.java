/*
 * Serves two unrelated roles from the same two captured objects. As a LazyValue, get casts them to
 * AdRequest and LazyValue. As a task, run casts them to ga_2 and WeakReference. Only the method
 * that matches how the instance is used finds the right types.
 */
package app.dispatch;

import io.bidmachine.AdRequest;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.ref.WeakReference;

import p.haeg.adnetwork.ga_2;

public final class LazyRequestTask implements p.haeg.w.a5_2.a_2, LazyValue {
    public final Object request;
    public final Object callback;

    public LazyRequestTask(Object request, Object callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * The result is recomputed on every call, because this class keeps no cached value.
     */
    @Override
    public Object get() {
        return AdRequest.h((AdRequest) request, (LazyValue) callback);
    }

    @Override
    public void run() {
        ga_2.a((ga_2) request, (WeakReference) callback);
    }
}
