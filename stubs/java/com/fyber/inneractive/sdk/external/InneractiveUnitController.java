// Stand-in for the DT Exchange SDK's unit controller: renders the ad of the spot it was added to
// and tells its events listener what happens to it.
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    InneractiveAdSpot spot;
    private EventsListener eventsListener;

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    public interface EventsListener {
        void onAdImpression(InneractiveAdSpot adSpot);

        void onAdClicked(InneractiveAdSpot adSpot);

        void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);

        void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);

        void onAdEnteredErrorState(InneractiveAdSpot adSpot, AdDisplayError error);
    }

    public EventsListener getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void destroy() {
        eventsListener = null;
        spot = null;
    }
}
