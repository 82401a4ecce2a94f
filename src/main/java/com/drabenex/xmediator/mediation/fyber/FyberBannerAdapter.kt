/*
 * Adapts a Fyber (Inneractive) ad spot to the mediator's BannerAdapter contract. load creates a
 * spot and an ad-view unit controller, makes an empty LinearLayout as the banner view, and
 * requests an ad for the spot id. The request listener reports the result to loadListener and,
 * when the spot is ready, binds the controller into that layout. After that, the events listener
 * forwards impressions, clicks, expand and collapse, and display errors to showListener. destroy
 * releases the spot and controller and clears the view.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FyberBannerAdapter(private val fyberLoadParams: FyberLoadParams, private val applicationContext: Application) :
    BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Impressions reach showListener.onNetworkImpression from the SDK callback that carries
     * ImpressionData.
     */
    override var networkImpressionAware = true
    /**
     * Both this and unitController are null until load and are released by destroy.
     */
    private var adSpot: InneractiveAdSpot? = null
    private var unitController: InneractiveAdViewUnitController? = null

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying Fyber banner: ${fyberLoadParams.spotId}" }
        // The null-checks let destroy before load just clear the view.
        adSpot?.destroy()
        unitController?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading Fyber banner: ${fyberLoadParams.spotId}" }
        adSpot = InneractiveAdSpotManager.get().createSpot()
        // The controller is added to the spot before the request, so it can be the spot's selected
        // controller on success.
        unitController = InneractiveAdViewUnitController()
        adSpot?.addUnitController(unitController)
        // The view exists before any ad arrives so the host can hold it, and the ad is bound into
        // it later. It fills the parent's width and takes its height from its content.
        view = LinearLayout(applicationContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // The listener is set before requestAd so no callback comes before it.
        adSpot?.let { adSpot ->
            adSpot.setRequestListener(FyberLoadListener())
            adSpot.requestAd(InneractiveAdRequest(fyberLoadParams.spotId))
        }
    }

    /**
     * As an inner class it reads the adapter's current adSpot, unitController, view and listeners.
     */
    private inner class FyberLoadListener : InneractiveAdSpot.RequestListener {

        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            // The events listener is attached before the readiness check, using the adapter's own
            // spot rather than the callback argument.
            this@FyberBannerAdapter.adSpot?.selectedUnitController?.setEventsListener(FyberAdViewEventsListener())
            // A successful request whose spot is not ready is still reported as a load failure
            // with message SPOT_NOT_READY.
            if (this@FyberBannerAdapter.adSpot?.isReady == true) {
                XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveSuccessfulAdRequest: ${adSpot.localUniqueId}" }
                loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
                // onLoaded is sent first. The cast holds because load set view to a LinearLayout,
                // which is a ViewGroup.
                unitController?.bindView(view as ViewGroup)
            } else {
                XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveSuccessfulAdRequest: spot not ready" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(message = "SPOT_NOT_READY"))
            }
        }

        override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, error: InneractiveErrorCode) {
            XMediatorLogger.debug(Category.loggerCategory) { "onInneractiveFailedAdRequest: ${adSpot.localUniqueId}, $error" }
            // The error code's enum constant name is passed on as the message.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(message = error.name))
        }
    }

    private inner class FyberAdViewEventsListener : InneractiveAdViewEventsListenerWithImpressionData {

        /**
         * This does nothing, so each impression is forwarded only from the overload carrying
         * ImpressionData.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) = Unit

        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression: ${adSpot.localUniqueId}, $data" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: ${adSpot.localUniqueId}" }
            showListener?.onClicked()
        }

        /**
         * Leaving for an external app sends the same onShowed signal as an expand.
         */
        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillOpenExternalApp: ${adSpot.localUniqueId}" }
            showListener?.onShowed()
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            // This is only logged, and nothing is forwarded to showListener.
            XMediatorLogger.debug(Category.loggerCategory) { "onAdWillCloseInternalBrowser: ${adSpot.localUniqueId}" }
        }

        override fun onAdExpanded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdExpanded: ${adSpot.localUniqueId}" }
            showListener?.onShowed()
        }

        override fun onAdCollapsed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCollapsed: ${adSpot.localUniqueId}" }
            // A collapse is reported as onDismissed.
            showListener?.onDismissed()
        }

        override fun onAdResized(adSpot: InneractiveAdSpot) {
            // This is only logged.
            XMediatorLogger.debug(Category.loggerCategory) { "onAdResized: ${adSpot.localUniqueId}" }
        }

        override fun onAdEnteredErrorState(
            spot: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdEnteredErrorState: $error" }
            // Every display error becomes a generic ShowFailed, and its detail reaches only the
            // warning log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }
    }
}
