// Stand-in for the DT Exchange SDK's full-screen events listener: the unit events, the impression
// with its data, and the ad's dismissal.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListenerWithImpressionData extends InneractiveUnitController.EventsListener {
    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);

    void onAdDismissed(InneractiveAdSpot adSpot);
}
