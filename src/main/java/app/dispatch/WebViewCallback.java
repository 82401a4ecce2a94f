/*
 * Implements lt by combining two captured objects with the value passed to a(Object). Kind 0 pairs
 * that value with a RewardedAd, and every other kind treats it as a WebView.
 */
package app.dispatch;

import android.webkit.WebView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import p.haeg.adnetwork.lt;
import p.haeg.w.n1_2$a;
import p.haeg.adnetwork.tt;

public final class WebViewCallback implements lt {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public WebViewCallback(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void a(Object value) {
        switch (kind) {
            case 0:
                // The delivered value goes through uncast in this branch.
                n1_2$a.b((n1_2$a) receiver, (RewardedAd) argument, value);
                return;
            default:
                Object param = argument;
                // The value must be a WebView or null; anything else throws a ClassCastException.
                WebView webView = (WebView) value;
                tt.g((tt) receiver, param, webView);
                return;
        }
    }
}
