/*
 * Adapts an IronSource demand-only banner to the mediation BannerAdapter contract. load chooses
 * the size, creates the layout, attaches the listener and requests the ad for one instance id.
 * IronSource callbacks then flow through that listener to loadListener and showListener. A
 * companion set shared by all banner adapters records the instance ids currently held, so only one
 * adapter at a time loads a given id until destroy releases it.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.view.View

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceLogCategory
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

import java.lang.ref.WeakReference

internal class IronSourceBannerAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = false
    private var demandOnlyBannerLayout: ISDemandOnlyBannerLayout? = null
    /**
     * True only after this adapter added its id to activeInstanceIds, so destroy frees only a
     * claim this adapter made.
     */
    private var isRegistered = false

    private val listener = object : ISDemandOnlyBannerListener {
        override fun onBannerAdClicked(instanceId: String?) {
            XMediatorLogger.debug(Category.ironSourceLogCategory()) { "onBannerAdClicked" }
            showListener?.onClicked()
        }

        override fun onBannerAdLeftApplication(instanceId: String?) {
            XMediatorLogger.info(Category.ironSourceLogCategory()) { "onBannerAdLeftApplication" }
        }

        // A null error still reports RequestFailed, with a null code and a null message.
        override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
            XMediatorLogger.info(Category.ironSourceLogCategory()) { "onBannerAdLoadFailed ${error?.errorCode} ${error?.errorMessage}" }
            val message = error?.errorMessage
            val code = error?.errorCode
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code = code, debugMessage = message))
        }

        override fun onBannerAdLoaded(instanceId: String?) {
            XMediatorLogger.info(Category.ironSourceLogCategory()) { "onBannerAdLoaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onBannerAdShown(instanceId: String?) {
            showListener?.onShowed()
        }
    }

    override fun load() {
        XMediatorLogger.debug(Category.ironSourceLogCategory()) { "load" }
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val instanceId = loadParams.instanceId
        // Another adapter still holds this id, so the load fails without asking IronSource.
        if (activeInstanceIds.contains(instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
            return
        }
        // Claimed before the request, so any later load of the same id is refused from here on.
        isRegistered = true
        activeInstanceIds.add(instanceId)

        // Phone and Mrec map to fixed IronSource sizes, Tablet passes its own width and height,
        // and any other size throws.
        val ironSourceBannerSize: ISBannerSize = if (bannerSize == BannerSize.Phone) {
            ISBannerSize.BANNER
        } else if (bannerSize == BannerSize.Mrec) {
            ISBannerSize.RECTANGLE
        } else if (bannerSize == BannerSize.Tablet) {
            ISBannerSize(bannerSize.width, bannerSize.height)
        } else {
            throw NoWhenBranchMatchedException()
        }
        demandOnlyBannerLayout = IronSource.createBannerForDemandOnly(activity, ironSourceBannerSize)
        demandOnlyBannerLayout?.setBannerDemandOnlyListener(listener)
        // The layout is exposed as view at once, before the ad has loaded.
        view = demandOnlyBannerLayout
        IronSource.loadISDemandOnlyBanner(activity, demandOnlyBannerLayout, instanceId)
    }

    override fun destroy() {
        XMediatorLogger.info(Category.ironSourceLogCategory()) { "destroy" }
        val isRegistered = isRegistered
        // Only an adapter that made the claim frees the id and destroys the IronSource banner, so
        // calling destroy twice or before load leaves the shared set alone.
        if (isRegistered) {
            val instanceId = loadParams.instanceId
            activeInstanceIds.remove(instanceId)
            IronSource.destroyISDemandOnlyBanner(instanceId)
        }
        this.isRegistered = false
        // Detaching the listener keeps late IronSource callbacks from reaching this adapter's
        // listeners.
        demandOnlyBannerLayout?.removeBannerListener()
        demandOnlyBannerLayout = null
    }

    companion object {
        /**
         * Keyed by instance id and shared by every banner adapter in the process.
         */
        private val activeInstanceIds = HashSet<String>()
    }
}
