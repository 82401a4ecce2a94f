/*
 * Produces log message text as a zero-argument function. One class covers many message shapes,
 * with kind choosing which cast and formatting apply to payload, and nothing is built until invoke
 * runs.
 */
package com.drabenex.xmediator.core.di

import android.os.strictmode.Violation
import androidx.datastore.core.CorruptionException
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.strictmode.StrictModeViolationLogger
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchManager
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.moloco.sdk.internal.publisher.u_2
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import ads.logging.InterstitialTalneTixMonitor

/**
 * Builds a message from [payload], chosen by [kind].
 */
internal class DispatchingFunction0(
    private val payload: Any?,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Each kind expects one payload type. A mismatched payload makes the cast throw
     * ClassCastException, and any kind outside 0 to 7 falls through to the interstitial branch.
     */
    override fun invoke(): Any? = when(kind) {
        // Kind 0 gives the same text as the data store corruption message, and a null payload
        // makes the cast throw.
        0 -> "Preference xmediator_datastore corrupted, replace with empty preferences. Error: " +
            (payload as CorruptionException).message
        1 -> StrictModeViolationLogger.violationMessage(payload as Violation)
        2 -> HostSwitchManager.logMessage(payload as HostSwitchManager)
        3 -> "Load: " + (payload as MaxAd).waterfall
        4 -> (payload as StringBuilder).toString()
        5 -> "${(payload as PangleRewardedAdapter).tag}: onAdShowed"
        6 -> u_2.g.b(payload as u_2)
        // Kind 7 joins four app info fields into one comma separated line.
        7 -> {
            val appInfo = payload as AppInfoUI
            "App info -> appKey: " + appInfo.appKey + ", SDK Version: " + appInfo.sdkVersion +
                ", App Version: " + appInfo.appVersion + ", Bundle ID: " + appInfo.bundleId
        }
        else -> "Failed to add interstitial ad: " + (payload as InterstitialTalneTixMonitor).ad.mediation
    }
}
