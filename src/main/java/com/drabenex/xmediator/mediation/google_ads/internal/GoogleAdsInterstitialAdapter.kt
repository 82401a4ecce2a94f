/*
 * Loads and shows a Google interstitial for the mediation layer, with every load routed through an
 * ad quality monitor. onLoad hands the monitor-wrapped callback to InterstitialAd.load, and the
 * inner callback stores the ad and reports it loaded. If the monitor blocks the ad later, that is
 * reported as an expiration. showAd asks the monitor again before attaching listeners and
 * showing, and onDestroy drops the ad and cancels any pending coroutine.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class GoogleAdsInterstitialAdapter(
    val loadParams: AdLoadParams,
    private val activityReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    val ecpmCalculator: EcpmCalculator
) : Expirable, InterstitialAdapter() {
    private val expirationHolder = ExpirationListenerForwarder()
    /**
     * Created per load only when expiration callbacks are enabled, and kept so onDestroy can
     * cancel it.
     */
    private var expirationJob: CoroutineScope? = null

    private var interstitialAd: InterstitialAd? = null

    private inner class TalneTixLoadCallback :
        InterstitialAdLoadCallback(),
        TalneTixAdMonitorListener {
        override fun onAdBlocked(adInfo: TalneTixAdInfo) {
            logger.info { "onAdBlocked: $adInfo" }
            // A block after load is reported as an expiration, not a load failure, through the
            // listener held in expirationHolder.
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logger.info { "onAdFailedToLoad: ${error.message}" }
            notifyFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.code,
                    message = error.message
                ), logger
            )
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // Prefers the ad the monitor hands back, and falls back to the ad Google delivered
            // when that is null.
            this@GoogleAdsInterstitialAdapter.interstitialAd = (
                talneTixMonitor.getAdToShow() as InterstitialAd?
                    ?: interstitialAd
                )
            logger.info { "onAdLoaded: ${interstitialAd.responseInfo}" }
            // With expiration enabled, loaded is reported from a main-thread coroutine via
            // notifyWithReportedEcpm; otherwise it is reported at once.
            if (loadParams.enableExpirationCallback) {
                val scope = CoroutineScope(Dispatchers.Main)
                expirationJob = scope
                scope.launch {
                    notifyWithReportedEcpm(interstitialAd)
                }
            } else {
                notifyLoaded(interstitialAd.responseInfo, logger, null)
            }
        }
    }

    /**
     * Must stay above loadCallback, whose initializer calls start on it, because Kotlin runs
     * property initializers in declaration order.
     */
    private val talneTixMonitor = TalneTixServiceProvider.getService().monitor(
        TalneTixAdInfo(
            null,
            loadParams.adUnitId,
            AdType.INTERSTITIAL,
            TalneTixMediation.ADMOB
        )
    )

    // The same callback instance serves as both load callback and monitor listener
    private val loadCallback = TalneTixLoadCallback().let { callback ->
        talneTixMonitor.start(callback, callback)
    } as InterstitialAdLoadCallback

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) {
            expirationHolder.listener = value
        }

    override fun isReady(): Boolean {
        val isReady = interstitialAd != null
        logger.debug { "isReady: $isReady" }
        return isReady
    }

    override fun onLoad() {
        logger.debug { "onLoad" }
        // The outcome arrives on the callback that the monitor's start returned, which was cast
        // back to InterstitialAdLoadCallback.
        adRequestResolver.load { result ->
            when (result) {
                is Either.Success -> InterstitialAd.load(applicationContext, loadParams.adUnitId, result.value, loadCallback)
                is Either.Error -> notifyFailedToLoad(result.error, logger)
            }
        }
    }

    override fun onDestroy() {
        logger.debug { "onDestroy" }
        interstitialAd = null
        // Cancelling stops a pending loaded notification from firing after destroy; the scope is
        // null if no load ran with expiration enabled.
        expirationJob?.cancel()
    }

    override fun showAd(activity: Activity) {
        logger.debug { "onShowed" }
        // A refusal yields Blocked and a missing ad yields ShowFailed with code 0. Otherwise
        // listeners pointing back at this adapter are attached and the ad is shown.
        if (talneTixMonitor.canShow()) {
            if (interstitialAd == null) {
                notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
            } else {
                interstitialAd?.fullScreenContentCallback = GoogleAdsInterstitialFullScreenCallback(this)
                interstitialAd?.onPaidEventListener = BannerPaidEventListener(this)
                interstitialAd?.show(activity)
            }
        } else {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"), logger)
        }
    }
}
