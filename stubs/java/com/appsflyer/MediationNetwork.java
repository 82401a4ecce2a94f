// Stand-in for AppsFlyer's MediationNetwork (newer than the served af-android-sdk 6.13.0): the
// mediation platform an ad revenue record came through.
package com.appsflyer;

public enum MediationNetwork {
    CUSTOM_MEDIATION
}
