/*
 * One native ad of a placement: it loads through its NativeAdLoader and, once loaded, shows by
 * inflating the host app's layout into the given container and handing the views the layout maps
 * to each component to the network's adapter, which fills them. Destroying it destroys the
 * adapter.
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
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.tracking.AdTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal class NativeAd(
    private val loader: NativeAdLoader,
    private val adTypeLogger: AdTypeLogger,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
) {
    private var loadedAd: LoadedAd? = null
    private var loadStartTime: Long = 0L
    private var destroyed = false
    private var shown = false

    val isReady: Boolean
        get() = !destroyed && !shown && loadedAd?.adapter?.isReady() == true

    suspend fun load(customProperties: CustomProperties = CustomProperties()): Either<WaterfallError, InternalLoadResult> {
        loadStartTime = timeProvider.now()
        return when (val result = loader.load(customProperties)) {
            is Either.Success -> {
                if (destroyed) {
                    result.value.adapter.destroy()
                } else {
                    loadedAd = result.value
                }
                result.value.result.success()
            }
            is Either.Error -> result.error.error()
        }
    }

    suspend fun show(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String?,
        listener: Native.Listener?,
    ): Either<NativeShowError, NativeShowSuccess> {
        if (destroyed) return NativeShowError.Destroyed.INSTANCE.error()
        val ad = loadedAd ?: return NativeShowError.NotRequested.INSTANCE.error()
        if (shown) return NativeShowError.NoLongerAvailable.INSTANCE.error()
        val layout = renderConfiguration.layout as NativeLayout.LayoutResource
        val root = LayoutInflater.from(container.context).inflate(layout.layout, container, false)
        val showListener = NativeShowListener(
            ad.result,
            AdTracker(timeProvider, loadStartTime, adTypeLogger),
            ad.adapter,
            adTypeLogger,
        ).also {
            it.listener = listener
            it.adSpace = adSpace
        }
        ad.adapter.showListener = showListener
        return when (val rendered = ad.adapter.render(nativeView(root, layout.components), adSpace)) {
            is Either.Success -> {
                container.addView(rendered.value.view)
                val firstShow = !shown
                shown = true
                adTypeLogger.log(Level.DEBUG) { "Rendered components: ${rendered.value.components}" }
                NativeShowSuccess(ad.result, firstShow).success()
            }
            is Either.Error -> {
                adTypeLogger.log(Level.WARN) { "Native render failed: ${rendered.error}" }
                NativeShowError.FailedToShow(null).error()
            }
        }
    }

    fun destroy() {
        destroyed = true
        loadedAd?.adapter?.destroy()
        loadedAd = null
    }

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
