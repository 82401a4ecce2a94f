/*
 * Connects the AppLovin MAX native ad loader to the mediation NativeAdapter contract. load()
 * applies extra parameters and starts the request. The inner NativeAdListener then stores the ad,
 * sets adLoaded and reports to loadListener. render() needs that stored ad: it maps the
 * publisher's NativeView onto a MaxNativeAdViewBinder and renders through the same loader, keeping
 * the resulting view. The fields ad, adView and adLoaded are shared between these paths. destroy()
 * resets them, detaches the SDK listeners and clears both mediation listeners.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class ApplovinNativeAdapter(
    private val adUnitId: String,
    private val context: Context,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<*, *>
) : NativeAdapter {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * The loader is built with both listeners already attached, so every load and revenue callback
     * reaches the inner classes below from the first request on.
     */
    private val loader: MaxNativeAdLoader = MaxNativeAdLoader(adUnitId)
        .apply {
            setRevenueListener(NativeRevenueListener())
            setNativeAdListener(NativeAdListener())
        }
    /**
     * Keeps only the first dash-separated segment of a random UUID (8 hex characters). It is used
     * only in log lines, to tell adapter instances apart.
     */
    private val adapterId = UUID.randomUUID().toString().split("-").first()

    /**
     * Set only by onNativeAdLoaded and cleared by destroy. adLoaded is tracked separately, and
     * failure, expiry and destroy all clear it.
     */
    private var ad: MaxAd? = null
    private var adView: MaxNativeAdView? = null
    private var adLoaded = false

    override suspend fun render(
        view: NativeView,
        placement: String?
    ): Either<AdapterShowError, NativeAdapterView> {

        logInfo { "render()" }
        // Fails straight away with ad_not_loaded when no loaded ad is held, either because no
        // load has succeeded, the ad has expired or destroy has run.
        val ad = loadedAd() ?: run {
            logError { "render() -> FAILED - Ad not loaded" }
            return Either.Error(AdapterShowError.ShowFailed(message = "ad_not_loaded"))
        }
        // Any exception from binding or from the SDK render call becomes a ShowFailed result, so
        // it never propagates out of this suspend function.
        return try {
            bindAdView(view, ad, placement)
        } catch (e: Exception) {
            logError { "render() -> FAILED $e" }
            AdapterShowError.ShowFailed(100600).error()
        }
    }

    /**
     * Each asset present in the MAX ad is recorded in renderedAssets even when the NativeView has
     * no matching child. A view id is bound only when both exist. Example: an ad with title and
     * body, and a NativeView with no body view, yields {TITLE_LABEL, BODY_LABEL} but binds only
     * the title id.
     */
    fun bindAdView(
        xmNativeView: NativeView,
        maxAd: MaxAd,
        placement: String?
    ): Either.Success<AdapterShowError, NativeAdapterView> {
        with(xmNativeView) {
            val builder = MaxNativeAdViewBinder.Builder(root)
            val renderedAssets = mutableSetOf<NativeComponent>()

            // When nativeAd is null no asset is recorded, and the binder carries only the root
            // view.
            maxAd.nativeAd?.let { ad ->
                ad.title?.let {
                    renderedAssets.add(NativeComponent.TITLE_LABEL)
                    title?.let { builder.setTitleTextViewId(it.id) }
                }
                ad.body?.let {
                    renderedAssets.add(NativeComponent.BODY_LABEL)
                    body?.let { builder.setBodyTextViewId(it.id) }
                }
                ad.advertiser?.let {
                    renderedAssets.add(NativeComponent.ADVERTISER_LABEL)
                    advertiser?.let { builder.setAdvertiserTextViewId(it.id) }
                }
                ad.callToAction?.let {
                    renderedAssets.add(NativeComponent.CALL_TO_ACTION_BUTTON)
                    callToAction?.let { builder.setCallToActionButtonId(it.id) }
                }
                ad.icon?.let {
                    renderedAssets.add(NativeComponent.ICON_IMAGE_VIEW)
                    icon?.let { builder.setIconImageViewId(it.id) }
                }
                // Star ratings below 3 are not rendered
                if ((ad.starRating?.toFloat() ?: 0f) >= 3.0f) {
                    // Reached only for ratings of 3.0 or more. A null rating counts as 0 and is
                    // skipped, so 2.9 is left out while exactly 3.0 is kept.
                    renderedAssets.add(NativeComponent.STAR_RATING_VIEW)
                    starRating?.let { builder.setStarRatingContentViewGroupId(it.id) }
                }
                ad.optionsView?.let {
                    renderedAssets.add(NativeComponent.OPTIONS_VIEW)
                    options?.let { builder.setOptionsContentViewGroupId(it.id) }
                }
                ad.mediaView?.let {
                    renderedAssets.add(NativeComponent.MEDIA_VIEW)
                    media?.let { builder.setMediaContentViewGroupId(it.id) }
                }
            }

            val maxNativeAdView = MaxNativeAdView(builder.build(), context)
            val nativeAdLoader = loader
            // The placement is applied to the shared loader before rendering, and only when one is
            // given.
            placement?.let { nativeAdLoader.setPlacement(it) }
            nativeAdLoader.render(maxNativeAdView, maxAd)
            // Kept so that destroy can strip its children later.
            adView = maxNativeAdView

            return Either.Success(NativeAdapterView(maxNativeAdView, renderedAssets))
        }
    }

    override fun isReady(): Boolean {
        // Both conditions are required because expiry clears only the flag. An expired ad
        // therefore reports not ready while still being stored.
        return adLoaded && ad != null
    }

    override fun destroy() {
        logInfo { "destroy()" }
        // The flag is cleared first, so isReady is false for the rest of teardown.
        adLoaded = false
        adView?.removeAllViews()
        adView = null

        // The stored ad is released through the loader before the loader itself is destroyed.
        ad?.let { loader.destroy(it) }
        ad = null

        // Listeners are detached before loader.destroy(), so no SDK callback reaches this instance
        // or its mediation listeners afterwards.
        loader.setNativeAdListener(null)
        loader.setRevenueListener(null)
        loader.destroy()

        loadListener = null
        showListener = null
    }

    override fun load() {
        logInfo { "load()" }

        // Extra parameters are set again on every load call, before loadAd.
        if (disableAutoRetries) {
            logDebug { "Disabling auto-retries" }
            loader.setExtraParameter("disable_auto_retries", "true")
        }

        loadExtraParams.forEach {
            // Every key and value must be a String, or the cast throws. ApplovinConfigParser keeps
            // only String values in the lep map.
            loader.setExtraParameter(it.key as String, it.value as String)
        }

        loader.loadAd()
    }

    private fun loadedAd(): MaxAd? = ad?.takeIf { adLoaded }

    private fun buildLogMessage(message: String): String {
        // Example: "Native { adapterId: 1a2b3c4d, adUnitId: X } - load()".
        return "Native { adapterId: $adapterId, adUnitId: $adUnitId } - $message"
    }

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.applovinTag) { buildLogMessage(message()) }
    }

    private fun logInfo(message: () -> String) {
        XMediatorLogger.info(Category.applovinTag) { buildLogMessage(message()) }
    }

    private fun logError(message: () -> String) {
        XMediatorLogger.error(Category.applovinTag) { buildLogMessage(message()) }
    }

    private inner class NativeAdListener : MaxNativeAdListener() {
        override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
            logInfo { "Max: native ad loaded: ${ad.networkName} ${ad.creativeId}" }
            XMediatorLogger.info(Category.maxWTag) {
                buildLogMessage("Load result: ${ad.networkName} ${ad.creativeId}")
            }
            // The ad and flag are stored before notifying, so a listener that calls isReady or
            // render inside onLoaded sees the ad as ready.
            this@ApplovinNativeAdapter.ad = ad
            adLoaded = true
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = ad.creativeId,
                    networkName = ad.networkName,
                    extras = mapOf(
                        "reported_ecpm" to ad.getPrice()
                    )
                )
            )
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            logInfo { "Max: native ad load failed: $error" }
            XMediatorLogger.info(Category.maxWTag) {
                buildLogMessage("LevelPlay information. $error ")
            }
            // Only the flag is cleared, so isReady turns false. The MAX error code, message and
            // mediated network message are passed through unchanged.
            adLoaded = false
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            logDebug { "Max: native ad clicked: $ad" }
            showListener?.onClicked()
        }

        override fun onNativeAdExpired(ad: MaxAd) {
            logInfo { "Max: native ad expired: ${ad.creativeId}" }
            // Only the flag changes. No mediation listener is told about the expiry.
            adLoaded = false
        }
    }

    private inner class NativeRevenueListener : MaxAdRevenueListener {
        override fun onAdRevenuePaid(ad: MaxAd) {
            logInfo { "Max: native revenue paid: $ad" }
            // Each paid-revenue callback is forwarded as a network impression on the show
            // listener.
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }
    }
}
