/*
 * Holds the app info values shown on screen; ShareAppInfo.from copies them into the form used for
 * sharing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

data class AppInfoUI(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val unityPackageVersion: String?,
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val consentInformation: ConsentInformation,
    val debugSetting: String,
) {
    companion object {
        /**
         * Every string field is "N/D", while unityPackageVersion is null and the consent values
         * are null. As a result, a ShareAppInfo built from this carries those values. Being
         * internal, it can only be called within this module.
         */
        internal fun noData() = AppInfoUI(
            appKey = "N/D",
            sdkVersion = "N/D",
            bundleId = "N/D",
            appVersion = "N/D",
            unityPackageVersion = null,
            ifa = "N/D",
            xIfa = "N/D",
            userId = "N/D",
            consentInformation = ConsentInformation(null, null),
            debugSetting = "N/D",
        )
    }
}
