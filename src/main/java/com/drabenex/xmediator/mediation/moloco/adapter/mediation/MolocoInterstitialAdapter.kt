/*
 * Adapts a Moloco interstitial to the mediator's InterstitialAdapter base class, whose
 * loadListener and showListener this class reads but does not declare. onLoad() checks the
 * activity and asks Moloco to create an interstitial, with this object as the callback. invoke()
 * reports a creation error, or stores the ad and loads it with the bid response, which ends in
 * onLoaded or onFailedToLoad. isReady() reflects Moloco's loaded flag. showAd() shows the stored
 * ad and maps click, hide, failure and success events to showListener. Loading must come first,
 * because every other method acts on the ad that invoke stores.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAdError

import java.lang.ref.WeakReference

internal class MolocoInterstitialAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : InterstitialAdapter(),
    Function2<InterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Null until creation succeeds. While it is null, isReady returns false and showAd and
     * onDestroy do nothing.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Load Moloco Interstitial" }
        // The activity is only checked for presence. A cleared weak reference fails the load with
        // MISSING_ACTIVITY and never reaches Moloco.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "MISSING_ACTIVITY"
                )
            )
            return
        }

        // Passing this as the final argument routes the created ad, or the creation error, to
        // invoke.
        Moloco.createInterstitial(
            MolocoAdapter.mediationInfo,
            loadParams.placement,
            null,
            this
        )
    }

    override fun isReady(): Boolean {
        // Returns false both before creation and while the bid load is still running. It becomes
        // true only when Moloco's isLoaded does.
        return interstitialAd?.isLoaded ?: false
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroy Moloco Interstitial" }
        // The field is not cleared, so isReady after destroy still returns whatever the destroyed
        // ad reports for isLoaded.
        interstitialAd?.destroy()
    }

    // Callback of Moloco's create call: receives the created interstitial or the creation error.
    override fun invoke(ad: InterstitialAd?, error: MolocoAdError.AdCreateError?) {
        if (ad == null) {
            // These are fallbacks for when no error object arrives. A null ad with a null error
            // becomes code -100, message UNKNOWN_ERROR and the generic description.
            val errorCode = error?.errorCode ?: -100
            val message = error?.name ?: "UNKNOWN_ERROR"
            val description = error?.description ?: "Moloco didn't return specific error"

            XMediatorLogger.info(Category.loggerCategory) {
                "Moloco failed to load Interstitial with code: $errorCode, type: $message, description: $description"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = errorCode,
                    message = message,
                    debugMessage = description
                )
            )
        } else {
            interstitialAd = ad
            // Success and failure arrive asynchronously through this listener, which is the only
            // place loadListener hears the load outcome after creation.
            interstitialAd?.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadFailed(molocoAdError: com.moloco.sdk.publisher.MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) {
                        "Moloco interstitial failed to preload with error: ${molocoAdError.errorType}, description: ${molocoAdError.description}"
                    }

                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            code = molocoAdError.errorType.ordinal,
                            message = molocoAdError.errorType.name,
                            debugMessage = molocoAdError.description
                        )
                    )
                }

                override fun onAdLoadSuccess(molocoAd: com.moloco.sdk.publisher.MolocoAd) {
                    XMediatorLogger.info(Category.loggerCategory) { "Moloco interstitial preload succeeded" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })
        }
    }

    /**
     * The activity parameter is not passed to Moloco. If no ad has been stored, nothing is shown
     * and no show listener callback fires.
     */
    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Show Moloco Interstitial" }
        // A new listener is attached on each show call, so events from this showing go to whatever
        // showListener holds when they fire.
        interstitialAd?.show(
            object : InterstitialAdShowListener {
                override fun onAdClicked(molocoAd: com.moloco.sdk.publisher.MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco interstitial is clicked" }
                    showListener?.onClicked()
                }

                override fun onAdHidden(molocoAd: com.moloco.sdk.publisher.MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco interstitial is hidden" }
                    // Hiding the interstitial is reported to the mediator as a dismissal.
                    showListener?.onDismissed()
                }

                override fun onAdShowFailed(molocoAdError: com.moloco.sdk.publisher.MolocoAdError) {
                    XMediatorLogger.error(Category.loggerCategory) {
                        "Moloco interstitial failed to show with error: ${molocoAdError.errorType}, description: ${molocoAdError.description}"
                    }
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(
                            code = molocoAdError.errorType.ordinal,
                            message = molocoAdError.errorType.name
                        )
                    )
                }

                override fun onAdShowSuccess(molocoAd: com.moloco.sdk.publisher.MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco interstitial show succeed" }
                    // Unlike the banner adapter, a successful show is forwarded as onShowed.
                    showListener?.onShowed()
                }
            }
        )
    }
}
