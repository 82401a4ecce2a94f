/*
 * Receives WebView lifecycle and navigation events for the controller. URL loads become message
 * reports, and destruction stops all scheduled work and detaches the hierarchy listener. onRelease
 * later clears the handler and container and resets the controller with its script cleared.
 */
package p.haeg.adnetwork;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class ControllerCallback implements ControllerCallbackInterface {

    private final AdWebViewController outer;

    public ControllerCallback(AdWebViewController outer) {
        this.outer = outer;
    }

    @Override
    public void onUriLoading(@Nullable Uri uri) {
        // A null Uri is dropped here, while a null string URL is forwarded to reportUrl.
        if (uri != null) {
            outer.reportUrl(uri.toString());
        }
    }

    @Override
    public void onUrlLoading(@Nullable String stringUrl) {
        outer.reportUrl(stringUrl);
    }

    @Override
    public void onWebViewDestroyed(@Nullable PendingTask callback) {
        // Same teardown as destroy, except that the handler and container stay set so that reports
        // can still go out.
        outer.enabled.set(false);
        outer.stopped.set(true);

        for (int i = 0; i < outer.futures.size(); i++) {
            if (outer.futures.get(i) != null) {
                outer.futures.get(i).cancel(true);
            }
        }
        outer.futures.clear();
        outer.executor.shutdownNow();
        if (outer.adContainer != null && outer.adContainer.getAdView() != null) {
            if (outer.hierarchyListenerWrapper != null) {
                outer.hierarchyListenerWrapper.release();
                outer.hierarchyListenerWrapper = null;
            }
            outer.adContainer.getAdView().setOnHierarchyChangeListener(null);
        }

        // The callback runs only when there is nothing to close through the page; in the
        // port-closing branch it is never run.
        if (outer.webView == null || !outer.isWebViewSupported()) {
            outer.webView = null;
            if (callback != null) {
                TaskExecutor.getInstance().runTask(callback);
            }
        } else {
            outer.refreshWebView();
        }
    }

    @Override
    public void onRelease() {
        // Defers the cleanup by 10 ms on the shared executor instead of running it during the
        // release call.
        TaskExecutor.getInstance().schedule(new SafeRunnable(this::handleCallbackReset), 10L, TimeUnit.MILLISECONDS);
    }

    private void handleCallbackReset() {
        if (outer.webViewClientWrapper != null) {
            outer.webViewClientWrapper.release();
            outer.webViewClientWrapper = null;
        }
        if (outer.eventHandler != null) {
            outer.eventHandler.release();
        }
        outer.eventHandler = null;
        outer.adContainer = null;
        outer.resetWithFlag(true);
    }

}
