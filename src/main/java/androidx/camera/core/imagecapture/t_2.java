/*
 * Wraps one value used in one of three roles: a lazy value producer, an executable that sets a
 * headset name, or a resolver attached to a RequestWithCallback.
 */
package androidx.camera.core.imagecapture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.utils.log.UtilsLoggerInstance;

import kotlin.jvm.functions.Function0;

public final class t_2 implements CallbackToFutureAdapter.Resolver, LazyValue, Executable {
    public final Object value;

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Calls UtilsLoggerInstance.f with the stored function on every get, so nothing is cached
        // here.
        return UtilsLoggerInstance.f((Function0) this.value);
    }

    /**
     * Casts the argument to String and sets it as the headset name on the stored builder.
     */
    @Override // io.bidmachine.Executable
    public void execute(Object name) {
        ((Device.Builder) this.value).setHeadsetname((String) name);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Matches s_2, which passes the same kind of request to RequestWithCallback.a instead of
        // b.
        return RequestWithCallback.b((RequestWithCallback) this.value, completer);
    }

    public t_2(Object value) {
        this.value = value;
    }
}
