/*
 * Runnable that holds one of three three-argument static calls, chosen by a, until run() is
 * called; the constructor takes its arguments in the order b, c, code, d, and run() casts each
 * field to the type the chosen target expects. Each case returns right after its call, so exactly
 * one target runs per run().
 */
package androidx.work;

import android.view.ViewGroup;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.inmobi.media.N8;
import com.inmobi.media.T8;
import com.ironsource.go_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Runnable {
    // Selects which call run() makes with b, c and d.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public d_2(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ListenableFutureKt.a((AtomicBoolean) this.b, (CallbackToFutureAdapter.Completer) this.c, (Function0) this.d);
                return;
            case 1:
                go_2.Q((go_2) this.b, (AdapterNativeAdData) this.c, (AdapterNativeAdViewBinder) this.d);
                return;
            // Also taken for any code besides 0 and 1.
            default:
                N8.a((N8) this.b, (T8) this.c, (ViewGroup) this.d);
                return;
        }
    }
}
