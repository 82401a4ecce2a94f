/*
 * Adapts one wrapped object to five interfaces at once, each method casting it to a different
 * type: a request-result callback, a Gson ObjectConstructor built from a Class, a GPU-vendor
 * setter on a Device builder, a buffered-position supplier and a run hook. Only the methods
 * matching the wrapped object's actual type are usable.
 */
package app.dispatch;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.protobuf.sdk.Device;

import p.haeg.adnetwork.cn_2;
import p.haeg.adnetwork.ma_2;
import p.haeg.adnetwork.na_2;
import p.haeg.w.y1_2$a;

public final class DeviceVendorAdapter implements ma_2, p.haeg.w.a5_2.a_2, ObjectConstructor, Executable, SimpleBasePlayer.PositionSupplier {

    public final Object wrapped;

    public DeviceVendorAdapter(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void a(na_2 requestResult, String str, Object obj) {
        cn_2.a((ma_2) wrapped, requestResult, str, obj);
    }

    @Override
    public Object construct() {
        // Here wrapped must be a Class, which is passed to ConstructorConstructor.e to produce the
        // returned object.
        return ConstructorConstructor.e((Class) wrapped);
    }

    @Override
    public void execute(Object arg) {
        ((Device.Builder) wrapped).setGpuvendor((String) arg);
    }

    @Override
    public long get() {
        return ((Player) wrapped).getBufferedPosition();
    }

    @Override
    public void run() {
        y1_2$a.a((y1_2$a) wrapped);
    }
}
