/*
 * A Function0 whose invoke() computes a value only when called, chosen by kind from two stored
 * arguments: three cases delegate to static helpers and two build messages. Because the string
 * cases concatenate at call time, a message that is never requested is never built.
 */
package app.dispatch;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.g;
import com.drabenex.xmediator.mediation.applovin.internal.p_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;

import kotlin.jvm.functions.Function0;

import p.haeg.w.pi_2$a;

public final class LazyResultFunction implements Function0 {

    public final Object first;
    public final Object second;
    public final int kind;

    public LazyResultFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return pi_2$a.a((pi_2$a) first, (MaxAd) second);
            case 1:
                return g.a((Long) first, (String) second);
            case 2:
                // Concatenation renders the p_2 value through its toString(), and a null value
                // prints as "null" instead of throwing.
                return ((String) first) + " - Detected: " + ((p_2) second);
            case 3:
                // Throwable.getMessage() can return null, giving a message that ends in "Error:
                // null"; a null InterstitialAd would throw NullPointerException at getClass().
                return "Could not estimate ecpm. Interstitial class is: " + ((InterstitialAd) first).getClass().getName() + ". Error: " + ((Exception) second).getMessage();
            default:
                return FullscreenEventNotifier.a((FullscreenEventNotifier) first, (String) second);
        }
    }
}
