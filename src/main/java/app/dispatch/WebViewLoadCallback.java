package app.dispatch;

import android.webkit.WebView;

import p.haeg.adnetwork.lt;
import p.haeg.adnetwork.p6_2;

/**
 * Implements lt by pairing a captured value and owner with the WebView delivered to a(Object),
 * then passing all three to p6_2.a.
 */
public final class WebViewLoadCallback implements lt {
    public final p6_2 owner;
    public final Object value;

    /**
     * The constructor takes the value before the owner, but the call passes the owner first.
     */
    public WebViewLoadCallback(Object value, p6_2 owner) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void a(Object payload) {
        Object param = value;
        // The payload must be a WebView or null; anything else throws a ClassCastException.
        WebView webView = (WebView) payload;
        p6_2.a(owner, param, webView);
    }
}
