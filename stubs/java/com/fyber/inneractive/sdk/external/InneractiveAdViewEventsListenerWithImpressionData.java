// Stand-in for the DT Exchange SDK's banner events listener: the unit events, the impression with
// its data, and the banner's expand, resize and collapse.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListenerWithImpressionData extends InneractiveUnitController.EventsListener {
    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);

    void onAdExpanded(InneractiveAdSpot adSpot);

    void onAdResized(InneractiveAdSpot adSpot);

    void onAdCollapsed(InneractiveAdSpot adSpot);
}
