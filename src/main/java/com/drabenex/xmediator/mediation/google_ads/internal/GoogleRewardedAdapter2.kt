/*
 * Loads and shows a Google Ad Manager rewarded ad for the mediation core, with load results routed
 * through an TalneTix monitor. onLoad builds the request and hands the monitor-wrapped callback
 * to RewardedAd.load. RewardedLoadListener then stores the ad to show, which makes isReady true
 * until onDestroy clears it. showAd asks the monitor for permission, attaches fresh full-screen,
 * paid-event and reward listeners that point back at this adapter, and then shows the ad. A block
 * reported by the monitor reaches the core as an expiration.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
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
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.lang.ref.WeakReference

internal class GoogleRewardedAdapter2(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val activityWeakReference: WeakReference<Activity>,
) : RewardedAdapter(), Expirable {

    /**
     * Holds the expiration listener. The expirationListener property reads and writes through it,
     * and onAdBlocked passes it to notifyExpired.
     */
    private val expirationHolder = ExpirationListenerForwarder()
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(newValue) {
            expirationHolder.listener = newValue
        }
    private var rewardedAd: RewardedAd? = null
    /**
     * Created once per adapter and keyed by ad unit id, rewarded type and Ad Manager mediation, so
     * every load and show of this adapter uses the same monitor.
     */
    private val adMonitor: TalneTixAdMonitor = TalneTixServiceProvider.service.monitor(
        TalneTixAdInfo(
            null,
            loadParams.adUnitId,
            AdType.REWARDED,
            TalneTixMediation.ADMANAGER
        )
    )

    /**
     * The listener is given to start both as load callback and as monitor listener.
     * RewardedAd.load then receives what start returns, cast to RewardedAdLoadCallback, not the
     * listener itself.
     */
    private val loadCallback = run {
        val listener = RewardedLoadListener()
        adMonitor.start(listener, listener) as RewardedAdLoadCallback
    }

    /**
     * True only between a successful onAdLoaded and onDestroy.
     */
    override fun isReady(): Boolean = (rewardedAd != null).also {
        logger.debug { "isReady: $it" }
    }

    override fun onDestroy() {
        logger.debug { "Destroying Google rewarded adapter wrapper." }
        rewardedAd = null
    }

    override fun onLoad() {
        logger.debug { "Trying to load ad." }
        val builder = AdManagerAdRequest.Builder()
        configure(builder, loadParams.adRequestParams)
        val requestBuilder = builder.setRequestAgent(loadParams.requestAgent)
        // Consent extras are handed to the AdMob adapter only when there is something to pass.
        val consentExtras = Bundle()
        addConsentToBundle(consentExtras, loadParams.consent, activityWeakReference)
        if (!consentExtras.isEmpty) {
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, consentExtras)
        }
        val adRequest = requestBuilder.build()
        // resolveLoadContext picks the load context from the load params, the weak activity
        // reference and the application context.
        val context = resolveContext(loadParams, activityWeakReference, applicationContext)
        RewardedAd.load(context, loadParams.adUnitId, adRequest, loadCallback)
    }

    override fun showAd(activity: Activity) {
        logger.debug { "Trying to show rewarded ad." }
        when {
            // Three outcomes: if the monitor allows and an ad is stored, the ad is shown; if the
            // monitor allows but no ad is stored, the result is ShowFailed with code 0; if the
            // monitor refuses, the result is Blocked.
            adMonitor.canShow() -> rewardedAd?.run {
                // The listeners are attached just before show, so each show installs new instances
                // bound to this adapter.
                fullScreenContentCallback = RewardedFullScreenCallback2(this@GoogleRewardedAdapter2)
                setOnPaidEventListener(RewardedPaidEventListener(this@GoogleRewardedAdapter2))
                show(activity, RewardEarnedListener(this@GoogleRewardedAdapter2))
            } ?: run {
                notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
            }
            else -> {
                notifyFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"), logger)
            }
        }
    }

    private inner class RewardedLoadListener : RewardedAdLoadCallback(), TalneTixAdMonitorListener{
        override fun onAdLoaded(ad: RewardedAd) {
            // The monitor's adToShow is used when it is non-null; otherwise the SDK's ad is kept.
            // The response info reported still comes from the SDK's ad.
            rewardedAd = adMonitor.getAdToShow() as RewardedAd? ?: ad
            logger.info { "Ad loaded: $ad" }
            notifyLoaded(ad.responseInfo, logger, null)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.info { "${this@GoogleRewardedAdapter2} failed to load: ${adError.message}" }
            notifyFailedToLoad(AdapterLoadError.RequestFailed(adError.code, message = adError.message), logger)
        }

        override fun onAdBlocked(ad: TalneTixAdInfo) {
            logger.info { "Ad blocked: $ad" }
            // A block only raises an expiration with default info; rewardedAd is left unchanged.
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }

    }
}
