/*
 * Turns Google banner AdListener events and ad quality monitor blocks into mediation notifications
 * for a BannerAdState. Load results go through notifyLoaded or notifyFailedToLoad. Later lifecycle
 * events go straight to banner.showListener, and a warning is logged instead when no listener is
 * attached. When reported eCPM is on, the load notification waits for an eCPM calculation on a
 * background dispatcher.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BannerAdListener2(
    private val banner: BannerAdState,
) : AdListener(), TalneTixAdMonitorListener {
    override fun onAdBlocked(ad: TalneTixAdInfo) {
        banner.logger.logEvent { "Banner ad - blocked: $ad" }
        // A blocked creative is reported as an expiration with default expiration info, not as an
        // error.
        banner.notifyExpired(banner.expirationHolder, AdapterExpirationInfo())
    }

    override fun onAdClosed() {
        banner.logger.log { "Banner ad - closed" }
        val logger = banner.logger
        val listener = banner.showListener
        if (listener != null) {
            listener.onDismissed()
        } else {
            logMissingListener(logger, "onDismissed")
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        banner.logger.logEvent { "Banner ad - failed to load. Reason: $adError" }
        banner.notifyFailedToLoad(
            AdapterLoadError.RequestFailed(adError.code, message = adError.message),
            banner.logger,
        )
    }

    override fun onAdImpression() {
        banner.logger.log { "Ad impression" }
        val logger = banner.logger
        // The network impression is forwarded only when skipNetworkImpression is false. Otherwise
        // this callback only logs.
        if (!banner.loadParams.skipNetworkImpression) {
            val listener = banner.showListener
            if (listener != null) {
                listener.onNetworkImpression()
            } else {
                logMissingListener(logger, "onNetworkImpression")
            }
        }
    }

    override fun onAdLoaded() {
        banner.logger.logEvent { "Banner ad - loaded." }
        if (!banner.loadParams.fetchEcpm) {
            // Without reported eCPM, the load is notified at once with a null eCPM value.
            banner.notifyLoaded(banner.adView?.responseInfo, banner.logger, null)
        } else {
            // The reported eCPM is computed off the main thread before the load is notified.
            val scope = CoroutineScope(Dispatchers.Main)
            // The scope is kept on the banner state so it can be reached from there after this
            // callback returns.
            banner.scope = scope
            scope.launch {
                val ecpmCalculator = banner.ecpmCalculator
                // adView is read on the main thread before the switch to Dispatchers.Default. The
                // later notification reads banner.adView again for its response info.
                val adView = banner.adView
                val calculatedEcpm = withContext(Dispatchers.Default) {
                    BannerEcpmFetcher(ecpmCalculator, adView).fetch()
                }
                // A null calculation result is passed on as a null eCPM value.
                banner.notifyLoaded(banner.adView?.responseInfo, banner.logger, calculatedEcpm?.value)
            }
        }
    }

    override fun onAdOpened() {
        // Opening the banner is reported as a click followed by a show, and each one checks for a
        // listener on its own.
        banner.logger.log { "Banner ad - opened" }
        val logger = banner.logger
        val listener = banner.showListener
        if (listener != null) {
            listener.onClicked()
        } else {
            logMissingListener(logger, "onClicked")
        }
        val showLogger = banner.logger
        val showListener = banner.showListener
        if (showListener != null) {
            showListener.onShowed()
        } else {
            logMissingListener(showLogger, "onShowed")
        }
    }
}
