/*
 * Listens to a biddable Google banner. A load success or failure resumes the optional continuation
 * with a pair of AdView or error, while close, impression and open events go straight to the
 * loader's listener. When the continuation is null, load results are dropped without being logged
 * or notified.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.Pair

internal class AdViewLoadListener(
    private val loader: BiddableBannerAd,
    private val continuation: SafeContinuation<Pair<AdView?, AdapterLoadError?>>?,
) : AdListener() {
    override fun onAdClosed() {
        loader.logger.log { "Banner ad - closed" }
        val logger = loader.logger
        val listener = loader.showListener
        if (listener != null) {
            listener.onDismissed()
        } else {
            logMissingListener(logger, "onDismissed")
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Failures are logged only when a continuation is waiting. The pair holds a null view plus
        // the error code and message.
        continuation?.let {
            loader.logger.logEvent { "Biddable banner ad - failed to load. Reason: $adError" }
            it.resume(Pair(null, AdapterLoadError.RequestFailed(adError.code, message = adError.message)))
        }
    }

    override fun onAdImpression() {
        loader.logger.log { "Ad impression" }
        val logger = loader.logger
        val listener = loader.showListener
        // Unlike BannerAdListener2, every impression is forwarded here without checking
        // networkImpressionAware.
        if (listener != null) {
            listener.onNetworkImpression()
        } else {
            logMissingListener(logger, "onNetworkImpression")
        }
    }

    override fun onAdLoaded() {
        continuation?.let {
            // The view is read from loader.adView when the load completes, and the error slot is
            // null.
            it.resume(Pair(loader.adView, null))
        }
    }

    override fun onAdOpened() {
        // An open is reported as a click and then a show. Each one is skipped with a logged
        // warning when no listener is set.
        loader.logger.log { "Banner ad - opened" }
        val logger = loader.logger
        val listener = loader.showListener
        if (listener != null) {
            listener.onClicked()
        } else {
            logMissingListener(logger, "onClicked")
        }
        val showLogger = loader.logger
        val showListener = loader.showListener
        if (showListener != null) {
            showListener.onShowed()
        } else {
            logMissingListener(showLogger, "onShowed")
        }
    }
}
