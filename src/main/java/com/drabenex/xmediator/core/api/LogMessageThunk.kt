/*
 * Pairs one captured object with a case number in a zero-argument function whose invoke builds a
 * log message on demand. Most cases delegate to a helper on the captured object's type, and the
 * rest are concatenated inline.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheRepository
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter
import com.ogury.ad.OguryAdError
import com.vungle.ads.BaseAd
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen

/**
 * Deferred log message supplier; [caseIndex] selects which message is built from [captured].
 */
class LogMessageThunk(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val bound = captured
        val index = caseIndex
        // Indices 0 to 8 select the explicit cases. Any other value, negatives included, treats
        // the captured object as a DeveloperSettingsScreen, and a mismatched type throws
        // ClassCastException only when invoke runs.
        return when (index) {
            0 -> Banner.reloadFromRetry(bound as Banner)
            1 -> AdCacheRepository.adAddedMessage(bound as CacheableAd.AdAddedInfo)
            2 -> Fullscreen.showAlreadyUsed(bound as Fullscreen)
            3 -> RoomImpressionRepository.deleteOldestBannerImpressionsErrorMessage(bound as Exception)
            4 -> "Interstitial onAdClicked placement " + (bound as FacebookInterstitialAdapter).loadParams.placementId
            5 -> "onRequestPayloadCreationFailed placementId:" + (bound as InMobiFullscreenAdapter).loadParams.placementId
            // The builder is read when invoke runs, so the message shows its contents at that
            // moment rather than at creation.
            6 -> (bound as StringBuilder).toString()
            // The cast in the first operand smart-casts bound, so message is read from the same
            // OguryAdError without a second cast.
            7 -> "Interstitial - load onAdError: " + (bound as OguryAdError).code + " - " + bound.message
            8 -> "Banner.OnDismissed for: " + (bound as BaseAd).placementId
            else -> DeveloperSettingsScreen.describeGoogleAdInspector(bound as DeveloperSettingsScreen)
        }
    }
}
