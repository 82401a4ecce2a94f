/*
 * Turns Google banner callbacks and ad-quality monitor events into calls on the owning
 * BannerAdapterImpl. Load results go to the adapter's notify calls. Show-side events (dismiss,
 * impression, click, show) go to adapter.showListener, which is read each time a callback fires,
 * and logMissingListener records any event that arrives while no show listener is set.
 * BannerAdapterImpl registers one instance both as the ad view's AdListener and as the ad-quality
 * monitor's listener, so a block from the monitor arrives here too and is reported as an
 * expiration.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class BannerAdListener3(
    private val adapter: BannerAdapterImpl,
) : AdListener(), TalneTixAdMonitorListener {

    override fun onAdBlocked(ad: TalneTixAdInfo) {
        adapter.logger.logDetail { "onAdBlocked: $ad" }
        // A blocked ad is reported as expired, with default AdapterExpirationInfo, through the
        // same holder that backs the adapter's expirationListener property.
        adapter.notifyExpired(adapter.expirationHolder, AdapterExpirationInfo())
    }

    override fun onAdClosed() {
        adapter.logger.log { "onAdClosed" }
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onDismissed()
        } else {
            logMissingListener(adapter.logger, "onDismissed")
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The ad unit id is added to the log so failures from different units can be told apart.
        adapter.logger.logDetail { "onAdFailedToLoad: ${adError.message} (${adapter.loadParams.adUnitId})" }
        adapter.notifyFailedToLoad(
            AdapterLoadError.RequestFailed(adError.code, message = adError.message),
            adapter.logger
        )
    }

    override fun onAdImpression() {
        adapter.logger.log { "onAdImpression" }
        // When skipNetworkImpression is set, the impression is only logged and never reaches the
        // show listener.
        if (!adapter.loadParams.skipNetworkImpression) {
            val showListener = adapter.showListener
            if (showListener != null) {
                showListener.onNetworkImpression()
            } else {
                logMissingListener(adapter.logger, "onNetworkImpression")
            }
        }
    }

    override fun onAdLoaded() {
        // adManagerView is set by load() before the request is sent, so it is normally present
        // here; if it is null, a null responseInfo is passed on.
        adapter.logger.logDetail { "onAdLoaded: ${adapter.adManagerView?.responseInfo?.responseId}" }
        adapter.notifyLoaded(adapter.adManagerView?.responseInfo, adapter.logger, null)
    }

    override fun onAdOpened() {
        adapter.logger.log { "onAdOpened" }
        // Opening the banner reports a click first and then a show, both to the same show
        // listener.
        val clickListener = adapter.showListener
        if (clickListener != null) {
            clickListener.onClicked()
        } else {
            logMissingListener(adapter.logger, "onClicked")
        }
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onShowed()
        } else {
            logMissingListener(adapter.logger, "onShowed")
        }
    }
}
