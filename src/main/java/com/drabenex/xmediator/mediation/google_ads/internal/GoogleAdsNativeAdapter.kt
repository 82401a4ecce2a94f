/*
 * Loads a Google Ads native ad through AdLoader and binds its assets into a NativeView supplied by
 * the host. load gets an AdRequest from the AdRequestLoader and receives the ad through
 * forNativeAd. Failures, clicks and impressions come back through a GoogleAdsListener that shares
 * this adapter's loaded flag, listeners and logger. render needs a loaded ad: it wraps the host
 * layout in a NativeAdView and reports which components it filled. destroy releases the view and
 * the ad and clears all state.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.widget.RatingBar

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import java.util.UUID

internal class GoogleAdsNativeAdapter(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader
) : NativeAdapter {

    /**
     * The first dash-separated group of a random UUID, for example "123e4567" from
     * "123e4567-e89b-...", serves only to tell adapter instances apart in log lines.
     */
    private val id = UUID.randomUUID().toString().split("-").first()
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set on a successful load here and cleared by GoogleAdsListener on failure and by destroy;
     * isReady needs both this flag and a non-null nativeAd.
     */
    var loaded = false
    private var nativeAd: NativeAd? = null
    private var nativeAdView: NativeAdView? = null

    fun formatLog(message: String): String =
        "Native { adapter_id: $id, ad_unit: ${loadParams.adUnitId}} - $message"

    override fun isReady(): Boolean {
        val ready = loaded && nativeAd != null
        logger.d { formatLog("isReady: $ready") }
        return ready
    }

    override fun load() {
        logger.i { formatLog("load") }

        // The AdLoader is built and started inside the resolver's callback, so nothing is
        // requested until an AdRequest is supplied. Success stores the ad and reports it with no
        // network eCPM, and failures arrive through GoogleAdsListener.
        adRequestResolver.load { result ->
            val adRequest = when (result) {
                is Either.Success -> result.value
                is Either.Error -> return@load notifyFailedToLoad(result.error, logger)
            }
            AdLoader.Builder(applicationContext, loadParams.adUnitId)
                .forNativeAd { ad ->
                    nativeAd = ad
                    loaded = true
                    notifyLoaded(responseInfo = ad.responseInfo, logger = logger, reportedEcpm = null)
                }
                .withAdListener(GoogleAdsListener(this))
                .build()
                .loadAd(adRequest)
        }
    }

    override suspend fun render(
        nativeAdView: NativeView,
        mediaImageUrl: String?
    ): Either<AdapterShowError, NativeAdapterView> {
        logger.i { formatLog("render") }

        // Copying the mutable property to a local allows the smart cast and keeps one ad instance
        // for the whole render, even if destroy clears the field.
        val resolvedNativeAd = nativeAd
        return if (resolvedNativeAd == null) {
            logger.e { formatLog("render failed: ad not loaded") }
            Either.Error(AdapterShowError.ShowFailed(null, "ad_not_loaded"))
        } else try {
            bindAdView(nativeAdView, resolvedNativeAd)
        } catch (ex: Exception) {
            logger.e { formatLog("render failed: $ex") }
            AdapterShowError.ShowFailed(100600).error()
        }
    }

    private fun bindAdView(
        nativeView: NativeView,
        nativeAd: NativeAd
    ): Either.Success<AdapterShowError, NativeAdapterView> {
        // The host's root layout goes inside a new NativeAdView, so every asset view registered
        // below sits under the view that the ad is finally set on.
        val googleNativeAdView = NativeAdView(applicationContext)
        googleNativeAdView.addView(nativeView.root)

        // This set only feeds the warning log. It lists slots missing from the host layout: the
        // badge, title and call to action always; the media slot only when the ad has video; the
        // icon slot only when the ad has an icon.
        val assetsNotInflated = mutableSetOf<NativeComponent>()
        if (nativeView.adBadge == null) {
            assetsNotInflated.add(NativeComponent.AD_BADGE)
        }

        if (nativeView.title == null) {
            assetsNotInflated.add(NativeComponent.TITLE_LABEL)
        }

        if (nativeView.media == null && nativeAd.mediaContent?.hasVideoContent() == true) {
            assetsNotInflated.add(NativeComponent.MEDIA_VIEW)
        }

        val adIcon: NativeAd.Image? = nativeAd.icon
        if (nativeView.icon == null && adIcon != null) {
            assetsNotInflated.add(NativeComponent.ICON_IMAGE_VIEW)
        }

        if (nativeView.callToAction == null) {
            assetsNotInflated.add(NativeComponent.CALL_TO_ACTION_BUTTON)
        }

        if (assetsNotInflated.isNotEmpty()) {
            logger.w { formatLog("Missing native components: $assetsNotInflated") }
        }

        // This set is what render reports. A component is added whenever the ad supplies that
        // asset, even when the host has no slot for it; in that case the ?. write is skipped and
        // the registered view is null.
        val inflatedAssets = mutableSetOf<NativeComponent>()

        nativeAd.headline?.let { headline ->
            inflatedAssets.add(NativeComponent.TITLE_LABEL)
            nativeView.title?.text = headline
            googleNativeAdView.headlineView = nativeView.title
        }

        nativeAd.body?.let { body ->
            inflatedAssets.add(NativeComponent.BODY_LABEL)
            nativeView.body?.text = body
            googleNativeAdView.bodyView = nativeView.body
        }

        nativeAd.callToAction?.let { callToAction ->
            inflatedAssets.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            nativeView.callToAction?.text = callToAction
            googleNativeAdView.callToActionView = nativeView.callToAction
        }

        nativeAd.icon?.let { icon ->
            inflatedAssets.add(NativeComponent.ICON_IMAGE_VIEW)
            nativeView.icon?.setImageDrawable(icon.drawable)
            googleNativeAdView.iconView = nativeView.icon
        }

        nativeAd.advertiser?.let { advertiser ->
            inflatedAssets.add(NativeComponent.ADVERTISER_LABEL)
            nativeView.advertiser?.text = advertiser
            googleNativeAdView.advertiserView = nativeView.advertiser
        }

        nativeAd.starRating?.let { starRating ->
            inflatedAssets.add(NativeComponent.STAR_RATING_VIEW)
            // A new small RatingBar with five stars in 0.1 steps goes into the host's starRating
            // container, so a rating of 4.3 shows four and three-tenths stars. The RatingBar
            // itself, not the container, is registered as starRatingView.
            val ratingBar = RatingBar(applicationContext, null, android.R.attr.ratingBarStyleSmall)
            ratingBar.stepSize = 0.1F
            ratingBar.numStars = 5
            nativeView.starRating?.addView(ratingBar)
            ratingBar.rating = starRating.toFloat()
            googleNativeAdView.starRatingView = ratingBar
        }

        nativeAd.store?.let { store ->
            inflatedAssets.add(NativeComponent.STORE_LABEL)
            nativeView.store?.text = store
            googleNativeAdView.storeView = nativeView.store
        }

        nativeAd.price?.let { price ->
            inflatedAssets.add(NativeComponent.PRICE_LABEL)
            nativeView.price?.text = price
            googleNativeAdView.priceView = nativeView.price
        }

        nativeAd.mediaContent?.let {
            inflatedAssets.add(NativeComponent.MEDIA_VIEW)
            // The MediaView is created and registered whenever the ad has media content; if the
            // host has no media container, it stays registered but never attached.
            val mediaView = MediaView(applicationContext)
            nativeView.media?.addView(mediaView)
            googleNativeAdView.mediaView = mediaView
        }

        nativeView.options?.let {
            val adChoicesView = AdChoicesView(applicationContext)
            nativeView.options?.addView(adChoicesView)
            googleNativeAdView.adChoicesView = adChoicesView
        }
        // OPTIONS_VIEW is always reported, although an AdChoicesView is added only when the host
        // provides an options container.
        inflatedAssets.add(NativeComponent.OPTIONS_VIEW)

        // setNativeAd runs after all asset views are assigned, and the wrapper is kept so that
        // destroy can detach it later.
        googleNativeAdView.setNativeAd(nativeAd)
        this.nativeAdView = googleNativeAdView
        return Either.Success(NativeAdapterView(googleNativeAdView, inflatedAssets))
    }

    override fun destroy() {
        logger.i { formatLog("destroy") }

        // Clearing loaded first makes isReady false at once. The paid-event listener is removed
        // before the ad is destroyed, and both listeners are dropped last, so no later callback
        // reaches the host.
        loaded = false

        nativeAdView?.removeAllViews()
        nativeAdView = null

        nativeAd?.setOnPaidEventListener(null)
        nativeAd?.destroy()
        nativeAd = null

        loadListener = null
        showListener = null
    }
}
