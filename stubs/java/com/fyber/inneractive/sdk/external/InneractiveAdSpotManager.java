// Stand-in for the DT Exchange SDK's spot manager: it makes ad spots.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();
    private int spots;

    private InneractiveAdSpotManager() {
    }

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public synchronized InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot("spot-" + (++spots));
    }
}
