/*
 * Forwards a render-process-gone event to a WebViewClient and discards the boolean that says
 * whether the client handled it.
 */
package androidx.compose.ui.graphics;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewRenderProcessHelper {

    public static void notifyRenderProcessGone(WebViewClient webViewClient, WebView view, RenderProcessGoneDetail detail) {
        webViewClient.onRenderProcessGone(view, detail);
    }
}
