/*
 * Loads and shows an Ad Manager interstitial under ad-quality monitoring. The monitor is created
 * with the adapter and wraps an inner LoadCallback. onLoad passes that wrapped callback to
 * InterstitialAd.load, so load results reach LoadCallback through the monitor. On load, the
 * adapter keeps the monitor's ad to show if there is one, or else the loaded ad, and isReady
 * reports whether an ad is held. showAd checks canShow with the monitor, then attaches the
 * full-screen and paid-event callbacks before showing. Monitor blocks become expirations through
 * expirationHolder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

@Suppress("unused")
/**
 * Class that implements the Interstitial methods
 */
internal class InterstitialAdapterImpl(
    internal val loadParams: AdLoadParams,
    internal val applicationContext: Application,
    internal val logger: AdLogger,
    private val activityRef: WeakReference<Activity>
) : InterstitialAdapter(), Expirable {

    /**
     * Null until a load succeeds and cleared again by onDestroy; isReady depends only on this
     * reference.
     */
    internal var interstitialAd: InterstitialAd? = null
    private val expirationHolder = ExpirationListenerForwarder()
    /**
     * Created once per adapter with no view, because an interstitial has none before it loads; one
     * monitor therefore covers every load of this adapter.
     */
    private val adMonitor = TalneTixServiceProvider.getService().monitor(
        TalneTixAdInfo(null, loadParams.adUnitId, AdType.INTERSTITIAL, TalneTixMediation.ADMANAGER)
    )

    // The monitor wraps the callback, so the same instance is passed as both load callback and monitor listener
    private val loadCallback: InterstitialAdLoadCallback =
        LoadCallback().let { adMonitor.start(it, it) } as InterstitialAdLoadCallback

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) { expirationHolder.listener = value }

    override fun isReady(): Boolean {
        val ready = interstitialAd != null
        logger.log { "isReady: $ready" }
        return ready
    }

    /**
     * Only drops the ad reference; the monitor and its wrapped callback stay in place.
     */
    override fun onDestroy() {
        logger.log { "destroy" }
        interstitialAd = null
    }

    override fun onLoad() {
        logger.log { "load" }
        val adRequest = AdManagerAdRequest.Builder().apply {
            configure(this, loadParams.adRequestParams)
        }
            .setRequestAgent(loadParams.requestAgent)
            .also {
                // Consent extras are only attached when there is something to send
                val bundle = Bundle()
                addConsentToBundle(bundle, loadParams.consent, activityRef)
                if (!bundle.isEmpty) {
                    it.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }
            }
            .build()

        // Passes the monitor-wrapped callback, not a new LoadCallback, so results go through
        // ad-quality checks.
        InterstitialAd.load(
            resolveContext(loadParams, activityRef, applicationContext),
            loadParams.adUnitId,
            adRequest,
            loadCallback
        )
    }

    override fun showAd(activity: Activity) {
        logger.log { "show" }
        // A blocked ad fails the show with Blocked. An ad that is not blocked but was never loaded
        // fails with ShowFailed and code 0.
        if (adMonitor.canShow()) {
            val ad = interstitialAd
            if (ad == null) {
                notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
                return
            }
            // Both callbacks are attached before show() so the events raised by showing reach this
            // adapter.
            ad.fullScreenContentCallback = InterstitialFullScreenCallback(this)
            interstitialAd?.onPaidEventListener = InterstitialPaidEventListener(this)
            interstitialAd?.show(activity)
        } else {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"), logger)
        }
    }

    /**
     * Inner class, so it can reach the adapter's stored ad, logger and expiration holder directly.
     */
    inner class LoadCallback : InterstitialAdLoadCallback(), TalneTixAdMonitorListener {

        override fun onAdFailedToLoad(error: LoadAdError) {
            logger.logDetail { "onAdFailedToLoad: ${error.message} (${loadParams.adUnitId})" }
            notifyFailedToLoad(
                AdapterLoadError.RequestFailed(error.code, message = error.message),
                logger
            )
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // Keeps the monitor's ad when getAdToShow returns one and otherwise the ad just
            // delivered. The log line and notifyLoaded below always use the delivered ad's
            // responseInfo.
            this@InterstitialAdapterImpl.interstitialAd = (adMonitor.getAdToShow() as InterstitialAd?) ?: interstitialAd
            logger.logDetail { "onAdLoaded: ${interstitialAd.responseInfo.responseId}" }
            notifyLoaded(interstitialAd.responseInfo, logger, null)
        }

        /**
         * A block is reported as an expiration with default info.
         */
        override fun onAdBlocked(ad: TalneTixAdInfo) {
            logger.logDetail { "onAdBlocked: $ad" }
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }
    }
}
