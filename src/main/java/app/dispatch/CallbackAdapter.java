/*
 * Lets one object serve as four different callbacks, each reached through one of its interface
 * methods. The target passed in must match the interface the adapter is used as: an m8_2 for a(),
 * a Rendering task name for get(), a Context for the initialization listener, and a
 * RemoteConfigManager for onSuccess(). Any other pairing throws ClassCastException on the first
 * call. Each method forwards its arguments unchanged and keeps no state of its own.
 */
package app.dispatch;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.publisher.MolocoSamplesKt;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;

import p.haeg.adnetwork.m8_2;
import p.haeg.adnetwork.ma_2;
import p.haeg.adnetwork.na_2;

/* Forwards each callback to the wrapped object, which is of the type that callback expects. */
public final class CallbackAdapter implements ma_2, MolocoInitializationListener, LazyValue, OnSuccessListener {

    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void a(na_2 result, String name, Object value) {
        ((m8_2) this.target).a(result, name, value);
    }

    @Override
    public Object get() {
        // Delegates again on every get() call, so this LazyValue does not cache the result itself.
        return AdaptiveRenderingParamsKt.b((Rendering.Phase.Event.Task.TaskName) this.target);
    }

    @Override
    public void onMolocoInitializationStatus(MolocoInitStatus molocoInitStatus) {
        MolocoSamplesKt.g((Context) this.target, molocoInitStatus);
    }

    @Override
    public void onSuccess(Object obj) {
        RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) obj);
    }
}
