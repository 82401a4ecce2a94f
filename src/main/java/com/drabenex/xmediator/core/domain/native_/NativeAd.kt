/*
 * One native ad of a placement: it loads through the placement's AdProviderService (the waterfall
 * of the backend through the networks' native adapters) and, once loaded, shows by inflating the
 * host app's layout into the given container and handing the views the layout maps to each
 * component to the network's adapter, which fills them. Its AdTracker, made on fill, tracks the
 * show. Destroying it destroys the adapter.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * One instance serves one fill and at most one successful show: after it renders, isReady stays
 * false, and destroy cannot be undone.
 */
internal class NativeAd(
    private val placementId: String,
    private val adProviderService: AdProviderService,
    private val adNotifierProvider: AdNotifierProvider,
    private val adTypeLogger: AdTypeLogger,
) {
    /**
     * Set only by a successful load that finishes before destroy; the adapter and the tracker
     * derive from it.
     */
    private var loaded: LoadResultSource? = null
    private var adTracker: AdTracker? = null
    private var destroyed = false
    private var shown = false

    /**
     * This is null both before a load and when the loaded object is not a NativeAdapter; show
     * reports the second case as Unexpected.
     */
    private val adapter: NativeAdapter?
        get() = loaded?.loadable as? NativeAdapter

    val isReady: Boolean
        get() = !destroyed && !shown && adapter?.isReady() == true

    /**
     * A load that succeeds after destroy() destroys the new loadable at once and keeps nothing,
     * yet still returns success to the caller.
     */
    suspend fun load(customProperties: CustomProperties = CustomProperties()): Either<WaterfallError, InternalLoadResult> =
        when (val result = adProviderService.load(AdRequest(placementId, customProperties))) {
            is Either.Success -> {
                if (destroyed) {
                    result.value.loadable.destroy()
                } else {
                    loaded = result.value
                    // The impression timer starts when the ad fills, not when it is shown.
                    adTracker = adNotifierProvider.create(result.value, null).also { it.impressionTimer.start() }
                }
                result.value.loadResult.success()
            }
            is Either.Error -> result.error.error()
        }

    suspend fun show(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?,
    ): Either<NativeShowError, NativeShowSuccess> {
        // The checks run in this order, so a destroyed ad reports Destroyed even though destroy
        // also cleared loaded, which would otherwise report NotRequested.
        if (destroyed) return NativeShowError.Destroyed.INSTANCE.error()
        val source = loaded ?: return NativeShowError.NotRequested.INSTANCE.error()
        val adapter = adapter ?: return NativeShowError.Unexpected.INSTANCE.error()
        val tracker = adTracker ?: return NativeShowError.Unexpected.INSTANCE.error()
        if (shown) return NativeShowError.NoLongerAvailable.INSTANCE.error()
        // The layout must be a LayoutResource, the only NativeLayout subtype; any other value
        // makes the cast throw.
        val layout = renderConfiguration.layout as NativeLayout.LayoutResource
        // The layout is inflated without attaching, so the view joins the container only after a
        // successful render.
        val root = LayoutInflater.from(container.context).inflate(layout.layout, container, false)
        // The ad space is tracked before rendering, so it is recorded even when the render fails.
        tracker.trackAdSpace(adSpace)
        // Each show attempt replaces the adapter's listener with a new one that carries this
        // call's listener and ad space.
        adapter.showListener = NativeShowListener(source.loadResult, tracker, adapter, adTypeLogger).also {
            it.listener = listener
            it.adSpace = adSpace
        }
        return when (val rendered = adapter.render(nativeView(root, layout.components), adSpace)) {
            is Either.Success -> {
                // The container gets the view the adapter returns, which need not be the inflated
                // root.
                container.addView(rendered.value.view)
                val firstShow = !shown
                shown = true
                adTypeLogger.log(Level.DEBUG) { "Rendered components: ${rendered.value.components}" }
                NativeShowSuccess(source.loadResult, firstShow).success()
            }
            is Either.Error -> {
                adTypeLogger.log(Level.WARN) { "Native render failed: ${rendered.error}" }
                // A failed render leaves shown false, so show can be tried again; the adapter's
                // error is only logged.
                NativeShowError.FailedToShow(null).error()
            }
        }
    }

    /**
     * A second call destroys nothing more because loaded is cleared; adTracker is left as it is.
     */
    fun destroy() {
        destroyed = true
        loaded?.loadable?.destroy()
        loaded = null
    }

    /**
     * A component that has no id, has no matching view, or whose view has the wrong type is passed
     * as null; for example, a TITLE_LABEL id that points at an ImageView gives a null title.
     */
    private fun nativeView(root: View, ids: Map<NativeComponent, Int>): NativeView {
        fun find(component: NativeComponent): View? = ids[component]?.let { root.findViewById(it) }
        return NativeView(
            root = root,
            adBadge = find(NativeComponent.AD_BADGE),
            title = find(NativeComponent.TITLE_LABEL) as? TextView,
            body = find(NativeComponent.BODY_LABEL) as? TextView,
            advertiser = find(NativeComponent.ADVERTISER_LABEL) as? TextView,
            callToAction = find(NativeComponent.CALL_TO_ACTION_BUTTON) as? TextView,
            icon = find(NativeComponent.ICON_IMAGE_VIEW) as? ImageView,
            starRating = find(NativeComponent.STAR_RATING_VIEW) as? ViewGroup,
            media = find(NativeComponent.MEDIA_VIEW) as? ViewGroup,
            options = find(NativeComponent.OPTIONS_VIEW) as? ViewGroup,
            store = find(NativeComponent.STORE_LABEL) as? TextView,
            price = find(NativeComponent.PRICE_LABEL) as? TextView,
        )
    }
}
