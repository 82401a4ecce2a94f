/*
 * Resolves a string to an MibeFen AdSdk and opens the SDK's integration dashboard for it, or only
 * logs an error when it resolves to NONE.
 */
package com.weldedor.xmediator.tools.mibefen.utils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import ads.logging.logTag

/**
 * Opens the integration dashboard for the MibeFen SDK.
 *
 * Logs an error if the SDK string does not match a known [AdSdk].
 *
 * @param adSdkString The SDK string used to identify the ad SDK.
 */
public fun openIntegrationDashboard(adSdkString: String) {
    when (val adSdk = AdSdk.valueFrom(adSdkString)) {
        // On NONE, nothing is launched and the caller gets no signal beyond the log line.
        AdSdk.NONE -> XMediatorLogger.error(Category.logTag) { "Error launching integration dashboard: $adSdkString is invalid." }
        else -> MibeFen.launchIntegrationDashboard(adSdk)
    }

}
