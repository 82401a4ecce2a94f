/*
 * Runnable that captures a string and four other arguments so a five-argument static call can run
 * later; a selects OperationKt.b for code 0 and VungleWebClient.c for every other code. The
 * constructor stores its first argument in c and the string in b, so the field letters do not
 * follow parameter order, and run() passes c, b, d, e, f in that sequence.
 */
package androidx.work;

import android.webkit.WebView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.ui.view.WebViewAPI;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonObject;

public final class f_2 implements Runnable {
    // Selects which call run() makes with the other fields.
    public final int a;
    public final Object c;
    public final String b;
    public final Object d;
    public final Object e;
    public final Object f;

    public f_2(Object obj, String str, Object obj2, Object obj3, Object obj4, int i) {
        this.a = i;
        this.c = obj;
        this.b = str;
        this.d = obj2;
        this.e = obj3;
        this.f = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        String str = this.b;
        Object obj = this.f;
        Object obj2 = this.e;
        Object obj3 = this.d;
        Object obj4 = this.c;
        switch (i) {
            case 0:
                OperationKt.b((Tracer) obj4, str, (Function0) obj3, (MutableLiveData) obj2, (CallbackToFutureAdapter.Completer) obj);
                return;
            default:
                VungleWebClient.c((WebViewAPI.MraidDelegate) obj4, str, (JsonObject) obj3, (VungleWebClient) obj2, (WebView) obj);
                return;
        }
    }
}
