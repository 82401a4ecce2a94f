/*
 * Wraps a Vungle rewarded ad behind the mediator's RewardedAdapter contract. onLoad builds a
 * RewardedAd with a context chosen from the load params, attaches the adapter's single listener
 * object and starts loading with the ad markup. The listener turns each SDK callback into calls on
 * the load, show or reward listeners inherited from the base class. isReady and showAd act only
 * on the ad stored by the last onLoad, and onDestroy detaches that ad and drops it.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

class VungleRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : RewardedAdapter() {
    /**
     * Set only by onLoad and cleared by onDestroy; while it is null, isReady is false and showAd
     * does nothing.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Every ad this adapter loads shares this one listener. Each callback goes through nullable
     * listeners, so an event that arrives when no listener is set is only logged.
     */
    private val rewardedListener = object : RewardedAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked(${baseAd.creativeId})" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdEnd(${baseAd.creativeId})" }
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdFailedToLoad($adError)" }
            // The SDK's code and message are carried into RequestFailed, so the mediator sees the
            // network's reason for the failure.
            val error = AdapterLoadError.RequestFailed(adError.code, message = adError.errorMessage)
            loadListener?.onFailedToLoad(error)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdFailedToPlay($adError)" }
            // For play failures only the SDK code is passed on.
            val error = AdapterShowError.ShowFailed(adError.code)
            showListener?.onFailedToShow(error)
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdImpression(${baseAd.creativeId})" }
            showListener?.onNetworkImpression()
        }

        // Only logged; no mediator listener is told about this event.
        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLeftApplication(${baseAd.creativeId})" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded(${baseAd.creativeId})" }
            // The creative id is reported as the loaded ad's identifier.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = baseAd.creativeId))
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdRewarded(${baseAd.creativeId})" }
            rewardListener?.onEarnReward()
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdStart(${baseAd.creativeId})" }
            showListener?.onShowed()
        }
    }

    /**
     * False before any load and after onDestroy; otherwise it follows the SDK's canPlayAd.
     */
    override fun isReady(): Boolean =
        rewardedAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // Detaching the listener first stops callbacks from the dropped ad from reaching this
        // adapter's listeners.
        rewardedAd?.adListener = null
        rewardedAd = null
    }

    override fun onLoad() {
        // The application is used when the params ask for it, and also when the activity has
        // already been collected.
        val context = if (loadParams.useApplicationContext) {
            XMediatorLogger.debug(Category.loggerCategory) { "Using applicationContext instead of activity" }
            application
        } else {
            activityWeakReference.get() ?: application
        }
        val placement = loadParams.placementId
        val adRequest = RewardedAd(context, placement)
        adRequest.adListener = rewardedListener
        adRequest.load(loadParams.adMarkup)
        // Stored after load has been started, so isReady and showAd now refer to this new ad
        // instead of any earlier one.
        rewardedAd = adRequest
    }

    /**
     * The activity argument is not used; play runs on the stored ad.
     */
    override fun showAd(activity: Activity) {
        val rewarded = rewardedAd
        rewarded?.play()
    }
}
