/*
 * Captures a target and a payload with a selector, then on run() hands them to one of five calls.
 * Unlike the similar runners in this package, the constructor takes the selector first. Each
 * selector expects specific types; for example, selector 3 needs a SdkInitializationListener
 * target and a String payload. A mismatch throws ClassCastException only when run() executes.
 */
package app.dispatch;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import g7.i0_2;

import io.bidmachine.media3.common.audio.AudioManagerCompat;
import io.bidmachine.media3.common.util.ConditionVariable;

import p.haeg.w.mi_2$a;

/* Runs one of several deferred calls with the target and payload, chosen by the selector. */
public final class ActionRunnable implements Runnable {

    public final Object target;

    public final Object payload;
    public final int selector;

    public ActionRunnable(int selector, Object target, Object payload) {
        this.selector = selector;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.selector) {
            case 0:
                mi_2$a.a((mi_2$a) target, (MaxAd) payload);
                return;
            case 1:
                InAppPurchaseAutoLogger.b((InAppPurchaseUtils.BillingClientVersion) target, (Context) payload);
                return;
            case 2:
                AudioManagerCompat.a((Context) target, (ConditionVariable) payload);
                return;
            case 3:
                InMobiSdk.c((SdkInitializationListener) target, (String) payload);
                return;
            default:
                // Reached by any selector other than 0 to 3, this case needs a v5.k target.
                v5.k holder = (v5.k) target;
                // getClass() throws NullPointerException on a null holder before any field is
                // read.
                holder.getClass();
                int ignored = i0_2.a;
                // Hands the payload, as a String, to onAudioDecoderReleased on the listener
                // reached through holder.b.this$0.r.
                holder.b.this$0.r.onAudioDecoderReleased((String) payload);
                return;
        }
    }
}
