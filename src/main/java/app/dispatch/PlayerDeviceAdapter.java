/*
 * Wraps one object and exposes it through three unrelated interfaces, each method casting wrapped
 * to the type it needs: a WebView callback, a GPU-name setter on a Device builder, and a
 * current-position supplier for a Player. Only the method matching the wrapped object's real type
 * runs without a ClassCastException.
 */
package app.dispatch;

import android.webkit.WebView;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.protobuf.sdk.Device;

import kotlin.Unit;

import p.haeg.adnetwork.c8_2;

public final class PlayerDeviceAdapter implements c8_2.a_2, Executable, SimpleBasePlayer.PositionSupplier {

    public final Object wrapped;

    public PlayerDeviceAdapter(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Unit a(WebView webView) {
        return ((c8_2) wrapped).a(webView);
    }

    @Override
    public void execute(Object arg) {
        ((Device.Builder) wrapped).setGpuname((String) arg);
    }

    @Override
    public long get() {
        return ((Player) wrapped).getCurrentPosition();
    }
}
