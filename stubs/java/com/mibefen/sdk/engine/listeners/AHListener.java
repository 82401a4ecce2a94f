// Stand-in for the ad-quality SDK's incident callback (com.mibefen): told when a watched ad is blocked.
package com.mibefen.sdk.engine.listeners;

public interface AHListener {
    void onAdBlocked(AdIncidentInfo adIncidentInfo);
}
