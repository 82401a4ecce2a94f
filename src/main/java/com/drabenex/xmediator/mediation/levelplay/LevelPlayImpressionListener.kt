/*
 * Receives every LevelPlay impression callback and decides what happens by ad format. Interstitial
 * and rewarded impressions are only logged here. Any other format goes to the handler from
 * LevelPlayImpressionDataHandler, and a format without a handler, including null, logs a warning.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal class LevelPlayImpressionListener : LevelPlayImpressionDataListener {
    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        impressionData.apply {
            // These are plain string comparisons against the LevelPlayFormat constants.
            when (adFormat) {
                LevelPlayFormat.INTERSTITIAL, LevelPlayFormat.REWARDED -> XMediatorLogger.debug(Category.loggerCategory) { "Notify LevelPlayInterstitial/RewardedAdapters." }
                else -> {
                    when (val handler = LevelPlayImpressionDataHandler.getImpressionHandler(adFormat)) {
                        null -> XMediatorLogger.warning(Category.loggerCategory) { "Unknown ad format: ${impressionData.adFormat}" }
                        else -> handler.invoke(this)
                    }
                }
            }
        }
    }
}
