/*
 * Adapts a Moloco banner to the mediator's BannerAdapter contract. load() makes sure the activity
 * is still alive, then asks Moloco to create an MREC, tablet or standard banner for the requested
 * size, passing this object as the creation callback. invoke() then does one of two things. If
 * creation fails, it reports the error to loadListener. If it succeeds, it stores the banner,
 * starts loading it with the bid response, routes its click, hide and show-failure events to
 * showListener, and exposes it as view. Both listeners are read only when each callback fires.
 * destroy() detaches the show listener and then destroys the banner.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

import java.lang.ref.WeakReference

internal class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val bannerSize: BannerSize,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter, Function2<Banner?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Set to the Moloco banner inside invoke as soon as creation succeeds, before the bid load
     * reports success. It stays null if creation fails.
     */
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Nothing in this class changes it, so it stays false unless set from outside.
     */
    override var networkImpressionAware: Boolean = false

    /**
     * Holds the created banner so that destroy can reach it. It is null until invoke receives a
     * non-null ad.
     */
    private var banner: Banner? = null

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading Moloco banner" }

        // The activity is only checked for presence and is never handed to Moloco. If the weak
        // reference has been cleared, the load fails at once with MISSING_ACTIVITY and Moloco is
        // not called.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "MISSING_ACTIVITY"
                )
            )
            return
        }

        // Mrec and Tablet each get their own create call, and every other BannerSize falls back to
        // createBanner. Passing this as the last argument makes invoke the completion callback.
        if (bannerSize == BannerSize.Mrec) {
            Moloco.createMREC(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else if (bannerSize == BannerSize.Tablet) {
            Moloco.createBannerTablet(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else {
            Moloco.createBanner(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        }
    }

    // Callback of Moloco's create calls: receives the created banner or the creation error.
    override fun invoke(ad: Banner?, error: MolocoAdError.AdCreateError?) {
        if (ad == null) {
            // These are fallbacks for when Moloco supplies no error object. For example, a null ad
            // with a null error is reported as code -100, message UNKNOWN_ERROR and the generic
            // description.
            val errorCode = error?.errorCode ?: -100
            val message = error?.name ?: "UNKNOWN_ERROR"
            val description = error?.description ?: "Moloco didn't return specific error"

            XMediatorLogger.info(Category.loggerCategory) {
                "Moloco failed to load Banner with code: $errorCode, type: $message, description: $description"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = errorCode,
                    message = message,
                    debugMessage = description
                )
            )
        } else {
            XMediatorLogger.debug(Category.loggerCategory) { "Moloco Banner is loaded" }
            // The banner is stored before loading starts, so destroy can release it even if the
            // load never completes.
            banner = ad
            // Loading is asynchronous. The listener's onAdLoadSuccess is the only path to
            // loadListener.onLoaded, and onAdLoadFailed is the only failure path after creation.
            banner?.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadFailed(molocoAdError: com.moloco.sdk.publisher.MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) {
                        "Moloco banner failed to preload with error: ${molocoAdError.errorType}, description: ${molocoAdError.description}"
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
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco banner preload succeeded" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })

            // Registered right after loading starts, so events from the displayed banner reach
            // showListener. The listener is looked up at event time, so it can be assigned after
            // load.
            banner?.setAdShowListener(object : BannerAdShowListener {
                override fun onAdClicked(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco banner is clicked" }
                    showListener?.onClicked()
                }

                override fun onAdHidden(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco banner is hidden" }
                    showListener?.onDismissed()
                }

                override fun onAdShowFailed(molocoAdError: com.moloco.sdk.publisher.MolocoAdError) {
                    XMediatorLogger.error(Category.loggerCategory) {
                        "Moloco banner failed to show with error: ${molocoAdError.errorType}, description: ${molocoAdError.description}"
                    }
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(
                            code = molocoAdError.errorType.ordinal,
                            message = molocoAdError.errorType.name
                        )
                    )
                }

                // This only logs. Unlike the interstitial adapter, a successful banner show sends
                // nothing to showListener.
                override fun onAdShowSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Moloco Banner show succeed" }
                }
            })

            // The view is exposed before the load outcome is known.
            view = banner
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroy Moloco banner" }
        // The listener is detached before destroying, so no show callbacks reach showListener
        // during or after teardown. The banner and view fields keep their references.
        banner?.setAdShowListener(null)
        banner?.destroy()
    }
}
