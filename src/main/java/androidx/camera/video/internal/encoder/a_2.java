/*
 * Adapts one stored object to three callback interfaces. Each method casts the object to a
 * different type and forwards it to a static helper, so an instance works only through the
 * interface that matches the object it was built with.
 */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.ironsource.a0_2;
import com.ironsource.g0_2;
import com.ironsource.ho_2;
import com.ironsource.z_2;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachineFetcher;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.concurrent.atomic.AtomicReference;

/** Forwards each interface call to a static helper on the held target. */
public final class a_2 implements CallbackToFutureAdapter.Resolver, com.ironsource.c0_2, LazyValue {
    public final Object a;

    public a_2(Object target) {
        this.a = target;
    }

    @Override
    public z_2 a(a0_2 input, g0_2 settings) {
        return ho_2.m((ho_2) this.a, input, settings);
    }

    /**
     * The held object must be an AtomicReference here, or the cast throws ClassCastException.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return BufferCopiedEncodedData.a((AtomicReference) this.a, completer);
    }

    @Override
    public Object get() {
        return BidMachineFetcher.b((AdRequest) this.a);
    }
}
