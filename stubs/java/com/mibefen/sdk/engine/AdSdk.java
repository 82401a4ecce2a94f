// Stand-in for the ad-quality SDK's list of mediation SDKs it watches (com.mibefen), the ones the monitors map to.
package com.mibefen.sdk.engine;

public enum AdSdk {
    ADMOB,
    GAM,
    MAX,
    IRONSOURCE
}
