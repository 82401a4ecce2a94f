/*
 * Adapts a Moloco rewarded interstitial to the mediation RewardedAdapter contract. onLoad checks
 * that the activity is still alive and asks Moloco to create the ad, passing this object as the
 * creation callback, so the result comes back through invoke and doLoad. A created ad is stored in
 * rewardedAd and loaded with the bid response, and the load outcome goes to loadListener. showAd
 * plays the stored ad and forwards show, click, dismiss and reward events to showListener and
 * rewardListener, so it does something only after a creation has succeeded.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoAdError.AdCreateError
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

/**
 * Implements Function2 so the instance itself can be handed to Moloco.createRewardedInterstitial
 * as the callback that receives either the created ad or a creation error.
 */
internal class MolocoRewardedAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : RewardedAdapter(), Function2<RewardedInterstitialAd?, AdCreateError?, Unit> {

    /**
     * Set only in doLoad when creation returns an ad; after a failed creation it stays null, so
     * isReady is false and showAd does nothing.
     */
    private var rewardedAd: RewardedInterstitialAd? = null

    /**
     * Ready only when an ad exists and Moloco reports it loaded; a null ad gives false.
     */
    override fun isReady() = rewardedAd?.isLoaded ?: false

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        // Does nothing if no ad was ever created.
        rewardedAd?.destroy()
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }

        // The activity is held weakly and may already be collected; if so, the load fails at once
        // with a MISSING_ACTIVITY request error that has no code.
        val activity = activityWeakReference.get()

        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
            return
        }

        // Passes the mediation info kept at init with this load's placement; the result
        // arrives later through invoke.
        Moloco.createRewardedInterstitial(
            MolocoAdapter.mediationInfo,
            loadParams.placement,
            null,
            this
        )
    }

    // Callback of Moloco.createRewardedInterstitial
    override fun invoke(p1: RewardedInterstitialAd?, p2: AdCreateError?) {
        doLoad(rewardedInterstitial = p1, adError = p2)
    }

    private fun doLoad(rewardedInterstitial: RewardedInterstitialAd?, adError: AdCreateError?) {
        // A null ad means creation failed; each missing part of adError falls back to a default,
        // so with no error object the listener gets code -100 and type UNKNOWN_ERROR.
        if (rewardedInterstitial == null) {
            val errorCode = adError?.errorCode ?: -100
            val errorType = adError?.name ?: "UNKNOWN_ERROR"
            val errorDescription = adError?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory) {
                "Ad creation failed: $errorType ($errorCode) $errorDescription"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorCode, errorType, errorDescription)
            )
        } else {
            // Stored before load starts so that isReady and showAd can reach it once loading
            // finishes.
            rewardedAd = rewardedInterstitial
            rewardedInterstitial.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: $molocoAdError" }
                    // The code sent on is the ordinal of Moloco's error type enum, and its name is
                    // used as the type.
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            molocoAdError.errorType.ordinal,
                            molocoAdError.errorType.name,
                            molocoAdError.description
                        )
                    )
                }

                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadSuccess" }
                    // AdapterLoadInfo is sent empty; the MolocoAd argument is not used.
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })
        }
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShowed" }
        // Each Moloco show callback maps to one listener event; the video start and completion
        // callbacks are only logged.
        rewardedAd?.show(object : RewardedInterstitialAdShowListener {

            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShowSuccess" }
                showListener?.onShowed()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: $molocoAdError" }
                // As on load, the enum ordinal is reported as the code, but the description is not
                // passed on.
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        molocoAdError.errorType.ordinal,
                        molocoAdError.errorType.name
                    )
                )
            }

            override fun onUserRewarded(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onUserRewarded" }
                rewardListener?.onEarnReward()
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdHidden(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdHidden" }
                showListener?.onDismissed()
            }

            override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onRewardedVideoStarted" }
            }

            override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.loggerCategory) { "onRewardedVideoCompleted" }
            }
        })
    }

}
