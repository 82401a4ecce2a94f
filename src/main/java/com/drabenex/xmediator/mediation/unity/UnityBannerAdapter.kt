/*
 * Loads a Unity banner for the mediation layer. load() builds a BannerView from the weakly held
 * activity, the placement ID and the requested size, publishes it as view, and starts the request.
 * One listener object forwards loaded and failed events to loadListener and clicks to
 * showListener, reading those properties at callback time. destroy() releases the BannerView.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.lang.ref.WeakReference

internal class UnityBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = false
    override var showListener: AdapterShowListener? = null
    private var bannerView: BannerView? = null

    /**
     * Clearing the field means a later destroy() does nothing, and a later load() builds a new
     * BannerView.
     */
    override fun destroy() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun load() {
        val activity = activityWeakReference.get()
        // If the activity has been garbage collected, the load fails at once with reason
        // MISSING_ACTIVITY and no BannerView is created.
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(message = "MISSING_ACTIVITY")
            )
            return
        }

        bannerView = BannerView(
            activity,
            loadParams.placementId,
            UnityBannerSize(bannerSize.width, bannerSize.height)
        )

        // The listener is attached before load() so no callback is missed, and view is exposed
        // before the banner has finished loading.
        bannerView?.listener = bannerListener
        view = bannerView
        bannerView?.load()
    }

    /**
     * Initialized when the adapter is constructed, so it already exists when load() runs even
     * though it is declared below.
     */
    private val bannerListener = object : BannerView.Listener() {

        override fun onBannerLoaded(bannerAdView: BannerView) {
            XMediatorLogger.info(Category.loggerCategory) { "Loaded with unity loader" }
            loadListener?.onLoaded()
        }

        override fun onBannerClick(view: BannerView?) {
            showListener?.onClicked()
        }

        override fun onBannerFailedToLoad(view: BannerView?, errorInfo: BannerErrorInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "Failed with unity loader. $errorInfo" }
            // The Unity error code's enum ordinal becomes the numeric error code, paired with
            // Unity's message.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorInfo.errorCode.ordinal,
                    errorInfo.errorMessage
                )
            )
        }

        // Shown events are not forwarded.
        override fun onBannerShown(view: BannerView?) {}
    }
}
