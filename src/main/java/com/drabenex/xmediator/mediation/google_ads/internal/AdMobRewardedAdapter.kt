/*
 * Adapts a Google Mobile Ads rewarded ad to the mediation layer's rewarded and expiration
 * contracts. Construction registers an ad-quality monitor for the placement and gets the load
 * callback from it, so every load result passes through the monitor before it reaches the inner
 * listener. onLoad sends the request with that callback. The listener stores the ad, optionally
 * estimates eCPM off the main thread, and reports the load as loaded or failed. showAd asks the
 * monitor first, attaches the show listeners and displays the ad; onDestroy drops the ad and
 * cancels any pending eCPM work.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdMobRewardedAdapter(
    val loadParams: AdLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    private val ecpmCalculator: EcpmCalculator
) : RewardedAdapter(), Expirable {

    /**
     * Holds the expiration listener so the blocked callback can notify through it, whenever the
     * listener is assigned.
     */
    private val expirationListenerHolder = ExpirationListenerForwarder()
    private val talneTixMonitor: TalneTixAdMonitor
    val loadCallback: RewardedAdLoadCallback
    /**
     * Set only when eCPM estimation runs, and cancelled in onDestroy so a late estimate does not
     * report a load for a destroyed adapter.
     */
    private var adLoadScope: CoroutineScope? = null
    /**
     * Non-null from a successful load until onDestroy; isReady and showAd both depend on it.
     */
    private var rewardedAd: RewardedAd? = null

    init {
        talneTixMonitor = TalneTixServiceProvider.getService().monitor(
            TalneTixAdInfo(
                null,
                loadParams.adUnitId,
                AdType.REWARDED,
                TalneTixMediation.ADMOB
            )
        )
        // The monitor wraps the listener and hands back the callback used for loading.
        loadCallback = TalneTixListener().let {
            // The same listener object is passed to the monitor in both roles, so blocked
            // notifications and load results both reach TalneTixListener; the cast relies on the
            // monitor returning a RewardedAdLoadCallback.
            talneTixMonitor?.start(it, it) as RewardedAdLoadCallback
        }
    }

    override fun onLoad() {
        logger.log { "Loading ad" }
        // The resolver builds the request and hands it to the lambda; the result comes back
        // through loadCallback, not to the inner listener directly.
        adRequestResolver.load { result ->
            when (result) {
                is Either.Success -> RewardedAd.load(applicationContext, loadParams.adUnitId, result.value, loadCallback)
                is Either.Error -> notifyFailedToLoad(result.error, logger)
            }
        }
    }

    override fun showAd(activity: Activity) {
        logger.log { "Showing ad" }
        // The monitor's decision comes first; a refused show is reported as Blocked and no display
        // is attempted.
        if (talneTixMonitor.canShow()) {
            rewardedAd?.apply {
                // The listeners are attached just before show, so the first callbacks of this
                // display already report through this adapter.
                fullScreenContentCallback = RewardedFullScreenCallback(this@AdMobRewardedAdapter)
                setOnPaidEventListener { value -> reportPaidEvent(logger, loadParams.reportPaidEventEnabled, value) }
                this.show(activity) { rewardListener?.onEarnReward() ?: logMissingListener(logger, "onEarnReward") }
            } ?: run {
                notifyFailedToShow(
                    AdapterShowError.ShowFailed(
                        code = 0,
                        message = "Ad was null but not blocked"
                    ), logger
                )
            }
        } else {
            notifyFailedToShow(
                AdapterShowError.Blocked("Blocked by TalneTix"),
                logger
            )
        }
    }

    override fun onDestroy() {
        logger.log { "Destroying ad" }
        rewardedAd = null
        adLoadScope?.cancel()
    }

    override fun isReady(): Boolean {
        // Readiness only reflects a stored ad; the ad-quality decision is taken later, at show
        // time.
        return (rewardedAd != null).also { logger.log { "isReady = $it" } }
    }

    override var expirationListener: AdapterExpirationListener?
        get() = expirationListenerHolder.listener
        set(value) {
            expirationListenerHolder.listener = value
        }

    private inner class TalneTixListener : RewardedAdLoadCallback(),
        TalneTixAdMonitorListener {

        override fun onAdLoaded(ad: RewardedAd) {
            // The monitor may supply the ad to show; if it returns null, the ad just loaded is
            // kept, while the responseInfo logged and notified below always comes from the loaded
            // ad.
            rewardedAd = talneTixMonitor.getAdToShow() as RewardedAd? ?: ad
            logger.logEvent { "Ad loaded: ${ad.responseInfo}" }

            if (!loadParams.fetchEcpm) {
                notifyLoaded(ad.responseInfo, logger, null)
            } else {
                // Estimation runs on Dispatchers.Default and then resumes on Main to notify; a
                // null estimate still reports the load, with a null eCPM.
                CoroutineScope(Dispatchers.Main).also { adLoadScope = it }.launch {
                    val result = withContext(Dispatchers.Default) {
                        RewardedEcpmFetcher(ecpmCalculator, ad).fetch()
                    }
                    logger.log { "Loaded: ecpm=${result?.value}" }
                    notifyLoaded(ad.responseInfo, logger, result?.value)
                }
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.logEvent { "Ad failed to load: ${adError.message}" }
            notifyFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adError.code,
                    message = adError.message
                ), logger
            )
        }

        override fun onAdBlocked(talneTixAdInfo: TalneTixAdInfo) {
            logger.logEvent { "Ad blocked: $talneTixAdInfo" }
            // A blocked ad is reported as expired through the held expiration listener rather than
            // as a load or show failure.
            notifyExpired(expirationListenerHolder, AdapterExpirationInfo())
        }
    }
}
