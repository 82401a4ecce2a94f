/*
 * Listens for children added to the banner's ad view and hands each one to the controller. When
 * the controller takes over a WebView, it reports the ad as loaded and collects the domains found
 * under the new child on a background thread.
 */
package p.haeg.adnetwork;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Set;

public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    private final AdWebViewController outer;

    public HierarchyListener(AdWebViewController outer) {
        this.outer = outer;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (outer.onViewAttached(child)) {
            // The background work runs only when onViewAttached returns true, that is, for a newly
            // taken WebView.
            TaskExecutor.getInstance().execute(new SafeRunnable(() -> onChildAttached(child)));
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    private void onChildAttached(View newChild) {
        if (!outer.enabled.get()) {
            return;
        }
        // Passes the controller's current WebView rather than the added child, because the WebView
        // may sit deeper inside that child.
        outer.adContainer.onAdLoaded(outer.webView);
        ViewBinder.collectDomains(newChild, 10, this::reportSet);
    }

    private void reportSet(Set<String> domains) {
        if (outer.eventHandler == null || outer.adContainer == null) {
            return;
        }
        // Empty sets are not reported.
        if (!domains.isEmpty()) {
            outer.eventHandler.reportDomains(new WeakReference<>(outer.webView), outer.adContainer.getAdInfo(), domains);
        }
    }

}
