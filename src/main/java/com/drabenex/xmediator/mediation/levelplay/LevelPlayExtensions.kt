/*
 * Helpers for the LevelPlay adapter. They convert per-impression revenue to eCPM, build extras
 * maps, map banner sizes and convert impression data. They also launch the integration test suite
 * or defer it until the app is reopened.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.edit
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.impression.LevelPlayImpressionData
import org.json.JSONException

/**
 * Revenue is per impression, so multiplying by 1000 gives eCPM. For example, 0.002 becomes 2.0.
 */
internal val LevelPlayAdInfo.ecpm: Float
    get() = (getRevenue() * 1000).toFloat()

internal fun Float?.toExtrasMap(): Map<String, Any> {
    // A null value gives an empty map rather than a map holding null.
    return this?.let { mapOf("reported_ecpm" to it) } ?: emptyMap()
}

/**
 * These strings are compared with LevelPlayImpressionData.adFormat to route impressions.
 */
internal object LevelPlayFormat {
    const val INTERSTITIAL = "interstitial"
    const val REWARDED = "rewarded_video"
    const val BANNER = "banner"
}

/**
 * Any other BannerSize falls back to the standard BANNER size.
 */
internal fun BannerSize.toLevelPlayAdSize(): LevelPlayAdSize = when (this) {
    BannerSize.Phone -> LevelPlayAdSize.BANNER
    BannerSize.Tablet -> LevelPlayAdSize.LEADERBOARD
    BannerSize.Mrec -> LevelPlayAdSize.MEDIUM_RECTANGLE
    else -> LevelPlayAdSize.BANNER
}

internal fun LevelPlayImpressionData.toAdapterImpressionInfo(): AdapterImpressionInfo {
    val extras: Map<String, Any> = when (val network = adNetwork) {
        null -> emptyMap()
        else -> mapOf("reported_sub_network" to network)
    }
    // A null revenue counts as 0. A revenue of 0.0015 gives an eCPM of 1.5. The sub-network extra
    // is added only when adNetwork is non-null.
    return AdapterImpressionInfo((this.revenue?.toFloat() ?: 0.0f) * 1000, extras)
}

@Throws(JSONException::class)
internal fun openIntegrationTestSuite(context: Context) {
    // When launching is not allowed, a persisted flag and a dialog replace the launch.
    if (LevelPlayToggles.isTestSuiteEnabled) {
        LevelPlay.launchTestSuite(context.applicationContext)
    } else {
        // Flag the test suite so it is launched once the app is reopened.
        val prefsName = "x3m_levelplay_test_suite_prefs"
        val prefsKey = "x3m_integration_test_suite_flag"
        // The androidx edit extension writes the flag into private preferences.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit {
            putBoolean(prefsKey, true)
        }
        AlertDialog.Builder(context)
            .setTitle("LevelPlay Test Suite")
            .setMessage("You need to reopen the app to launch the Test Suite.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
