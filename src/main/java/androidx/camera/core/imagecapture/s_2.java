/*
 * Wraps one value and serves as a daemon request callback, an executable or a future resolver.
 * Each role casts value to a different type, so only the role that matches the constructor
 * argument can run.
 */
package androidx.camera.core.imagecapture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;

public final class s_2 implements CallbackToFutureAdapter.Resolver, DaemonRequest.Callback, Executable {
    public final Object value;

    @Override // com.facebook.gamingservices.cloudgaming.DaemonRequest.Callback
    public void onCompleted(GraphResponse graphResponse) {
        // Passes the dialog and the response straight to ContextChooseDialog.a.
        ContextChooseDialog.a((ContextChooseDialog) this.value, graphResponse);
    }

    /**
     * Sets the device name on the stored builder; an argument that is not a String throws
     * ClassCastException.
     */
    @Override // io.bidmachine.Executable
    public void execute(Object name) {
        ((Device.Builder) this.value).setDevicename((String) name);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Passes the request and the completer to RequestWithCallback.a, and its return value is
        // what the adapter gets from this resolver.
        return RequestWithCallback.a((RequestWithCallback) this.value, completer);
    }

    public s_2(Object value) {
        this.value = value;
    }
}
