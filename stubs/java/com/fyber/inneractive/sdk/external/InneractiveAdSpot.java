// Stand-in for the DT Exchange SDK's ad spot: requests an ad for a spot id once the SDK has
// started (a spot id naming "nofill" gets none, standin.ads.AdScreen) and answers its request
// listener on the main thread; a filled spot is ready, and its first unit controller renders the
// ad.
package com.fyber.inneractive.sdk.external;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdScreen;

public class InneractiveAdSpot {
    private final String localUniqueId;
    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener requestListener;
    private InneractiveAdRequest request;
    private InneractiveUnitController selectedUnitController;
    private boolean ready;
    private boolean destroyed;

    InneractiveAdSpot(String localUniqueId) {
        this.localUniqueId = localUniqueId;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    public String getLocalUniqueId() {
        return localUniqueId;
    }

    public String getRequestedSpotId() {
        return request == null ? null : request.getSpotId();
    }

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        controllers.add(controller);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        this.request = request;
        AdScreen.post(() -> {
            if (destroyed || requestListener == null) return;
            if (!InneractiveAdManager.wasInitialized()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR);
            } else if (!AdScreen.hasFill(request.getSpotId()) || controllers.isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                selectedUnitController = controllers.get(0);
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selectedUnitController;
    }

    /** What the rendered ad says: network, format, spot id and how its video plays. */
    String label(String format) {
        return "DT Exchange " + format + " " + request.getSpotId() + (request.getMuteVideo() ? " (muted)" : "");
    }

    /** The ad was rendered once: the spot is used up. */
    ImpressionData consume() {
        ready = false;
        return new ImpressionData(request.getSpotId(), AdScreen.bidPrice(request.getSpotId()));
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
    }
}
