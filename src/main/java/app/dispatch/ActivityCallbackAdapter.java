/*
 * Implements two callback interfaces over the same three fields, and each method reads those
 * fields as different types.
 */
package app.dispatch;

import android.app.Activity;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.applovin.impl.d_2;
import com.applovin.impl.j2_2;
import com.applovin.impl.p_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

import p.haeg.adnetwork.q_2;

public final class ActivityCallbackAdapter implements p.haeg.w.y4.a_2, d_2.b_2 {

    public final Object owner;
    public final Object first;
    public final Object second;

    public ActivityCallbackAdapter(Object owner, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(Activity activity) {
        // The received Activity is cast to MaxDebuggerAdUnitDetailActivity, so this callback works
        // only when that activity is the one delivered.
        p_2.c((com.applovin.impl.n_2) owner, (j2_2) first, (com.applovin.impl.sdk.k) second, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public Object run_2() {
        // Here owner is a q_2 and the fields hold the WebView and its RenderProcessGoneDetail; the
        // helper's result is returned unchanged.
        return q_2.a((q_2) owner, (WebView) first, (RenderProcessGoneDetail) second);
    }
}
