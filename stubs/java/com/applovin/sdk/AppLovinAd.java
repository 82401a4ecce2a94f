// Stand-in for the AppLovin SDK's zone ad.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
