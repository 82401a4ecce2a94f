/*
 * Forwards Google AdListener callbacks for a native ad to its GoogleAdsNativeAdapter, reading and
 * writing that adapter's loadParams, logger, loaded flag and showListener. Impressions and clicks
 * go on to the show listener, and a load failure becomes an AdapterLoadError. Open, close, load
 * and swipe callbacks are only logged, because the adapter's forNativeAd callback reports the
 * successful load itself.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class GoogleAdsListener(private val adapter: GoogleAdsNativeAdapter) : AdListener() {
    override fun onAdImpression() {
        adapter.logger.i {
            if (adapter.loadParams.skipNetworkImpression) {
                adapter.formatLog("Dropping network's impression callback.")
            } else {
                adapter.formatLog("onAdImpression")
            }
        }

        // With suppressNetworkImpression set, the impression is dropped entirely, as the log line
        // above says, so the show listener never gets onNetworkImpression from here.
        if (!adapter.loadParams.skipNetworkImpression) {
            val showListener = adapter.showListener
            if (showListener != null) {
                showListener.onNetworkImpression()
            } else {
                logMissingListener(adapter.logger, "onNetworkImpression")
            }
        }
    }

    override fun onAdClosed() {
        adapter.logger.d { adapter.formatLog("onAdClosed") }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing loaded makes the adapter's isReady return false even if a previously loaded ad
        // object is still held.
        adapter.loaded = false
        val errorCode = adError.code
        val errorMessage = adError.message
        val errorDomain = adError.domain

        adapter.logger.i {
            adapter.formatLog("onAdFailedToLoad: {code: $errorCode, domain: $errorDomain - $errorMessage}")
        }

        XMediatorLogger.info(Category(GoogleAdsCategories.WATERFALL_CATEGORY)) {
            adapter.formatLog("Load failed: {code: $errorCode, message: $errorMessage}")
        }

        // The Google error code becomes the RequestFailed code and its message the reason; the
        // domain appears only in the logs.
        val loadError = AdapterLoadError.RequestFailed(errorCode, message = errorMessage)
        adapter.notifyFailedToLoad(loadError, adapter.logger)
    }

    override fun onAdLoaded() {
        adapter.logger.d { adapter.formatLog("onAdLoaded") }
    }

    override fun onAdClicked() {
        adapter.logger.d { adapter.formatLog("onAdClick") }
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onClicked()
        } else {
            logMissingListener(adapter.logger, "onClicked")
        }
    }

    override fun onAdOpened() {
        adapter.logger.d { adapter.formatLog("onAdOpened") }
    }

    override fun onAdSwipeGestureClicked() {
        adapter.logger.d { adapter.formatLog("onAdSwipeGestureClicked") }
    }
}
