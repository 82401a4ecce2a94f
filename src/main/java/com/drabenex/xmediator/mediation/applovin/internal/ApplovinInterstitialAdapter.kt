/*
 * Exposes an interstitial that ApplovinInterstitialAd has already loaded, reached through
 * params.interstitial, as an InterstitialAdapter. onLoad starts no request and only reports
 * whether the wrapped ad is ready. Show, the show listener and destroy are forwarded to the
 * wrapped ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class ApplovinInterstitialAdapter(
    params: InterstitialParams
) : InterstitialAdapter() {

    val adHolder = params.interstitial

    /**
     * Stored on the wrapped ad, where AdListener2 reads it, so the getter returns this same
     * listener.
     */
    override var showListener: AdapterShowListener?
        get() = adHolder.maxInterstitial.showListener
        set(listener) {
            adHolder.maxInterstitial.showListener = listener
        }

    override fun isReady() = adHolder.maxInterstitial.isReady()

    override fun onDestroy() {
        adHolder.maxInterstitial.destroy()
    }

    /**
     * Load info uses creativeId and network name from loadedAd when it exists and falls back to an
     * empty AdapterLoadInfo; a not-ready ad is reported as Unexpected.
     */
    override fun onLoad() {
        if (isReady()) {
            loadListener?.onLoaded(adHolder.loadedAd?.let { AdapterLoadInfo(it.creativeId, it.networkName) } ?: AdapterLoadInfo())
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun showAd(activity: Activity) {
        adHolder.maxInterstitial.show(activity)
    }
}

/*
 * Adapts AppLovin interstitials to the mediation InterstitialAdapter, keeping loaded ads in a
 * store shared by every instance and keyed by zone id. onLoad first tries to acquire the zone. If
 * it gets it, onLoad reports success at once when an ad is already queued, and otherwise asks the
 * AppLovin ad service, with AdLoadListener queuing the result. showAd polls one ad, renders it
 * through a fresh AppLovinInterstitialAd, then releases the zone by clearing inUse. All queue and
 * inUse access is guarded by synchronized on the shared store.
 */
internal class AppLovinInterstitialAdapter(
    private val applicationContext: Application,
    private val loadParams: AppLovinLoadParams,
) : InterstitialAdapter() {

    /**
     * True only while this instance holds its zone; it guards the inUse reset in onDestroy and
     * showAd.
     */
    private var zoneRegistered = false

    companion object {
        /**
         * Companion-level, so one store and one lock are shared by every interstitial adapter in
         * the process.
         */
        val adCache = PreloadedAdStore()
    }

    override fun isReady(): Boolean = synchronized(adCache) {
        // Ready means any queued ad for the zone, including one loaded by another adapter
        // instance; the !! expects the store to already hold an entry for this zone.
        adCache.adsByZone[loadParams.zoneId]!!.queue.isNotEmpty()
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.applovinTag) { "Destroying AppLovin interstitial" }
        // An adapter that did not acquire the zone must not clear inUse, which belongs to the
        // holder.
        if (!zoneRegistered) return
        synchronized(adCache) {
            val zone = adCache.adsByZone[loadParams.zoneId]!!
            zone.inUse = false
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.applovinTag) { "Loading AppLovin interstitial" }
        // Only one adapter at a time may hold a zone; ads loaded for it are cached per zone.
        zoneRegistered = adCache.tryAcquire(loadParams.zoneId)

        if (zoneRegistered) {
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial reserved and started load" }
            val cached = synchronized(adCache) {
                // Example: an earlier adapter loaded an ad and was destroyed before showing; that
                // ad is still queued, so this load succeeds without a network request.
                adCache.adsByZone[loadParams.zoneId]!!.queue.isNotEmpty()
            }
            if (cached) {
                loadListener?.onLoaded()
                XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial loaded from cache" }
            } else {
                // The listener is an inner instance, so the received ad lands in this adapter's
                // zone queue and its loadListener is notified.
                AppLovinSdk.getInstance(applicationContext).adService.loadNextAdForZoneId(
                    loadParams.zoneId,
                    AdLoadListener()
                )
                XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial onLoad success" }
            }
        } else {
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial is already loading" }
            // A load on a zone already held elsewhere fails immediately rather than waiting for
            // the holder.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "ALREADY_LOADED"
                )
            )
        }
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial onShow" }
        val ad: AppLovinAd? = synchronized(adCache) {
            val zone = adCache.adsByZone[loadParams.zoneId]!!
            // poll removes the ad, so each cached ad is shown at most once; on an empty queue it
            // returns null and the failure branch runs.
            zone.queue.poll() as AppLovinAd?
        }

        ad?.let {
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial onShow success: $it" }
            // A single object serves as both the display and the click listener.
            val adDisplayListener = ClickDisplayListener(this)
            val interstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(applicationContext), applicationContext)
            interstitial.setAdDisplayListener(adDisplayListener)
            interstitial.setAdClickListener(adDisplayListener)
            interstitial.showAndRender(it)
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial show success" }
            if (zoneRegistered) {
                synchronized(adCache) {
                    val zone = adCache.adsByZone[loadParams.zoneId]!!
                    zone.inUse = false
                }
            }
            // Cleared so a later onDestroy does not reset inUse a second time.
            zoneRegistered = false
        } ?: run {
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    message = "NO_LONGER_AVAILABLE"
                )
            )
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial unavailable" }
        }
    }

    inner class AdLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial adReceived: $appLovinAd" }
            synchronized(adCache) {
                val zone = adCache.adsByZone[loadParams.zoneId]!!
                // The ad is queued before onLoaded, so isReady already returns true when the
                // listener hears of it.
                zone.queue.offer(appLovinAd)
            }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.applovinTag) { "AppLovin interstitial failedToReceiveAd: $errorCode" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    private class ClickDisplayListener(adapter: AppLovinInterstitialAdapter) :
        AppLovinAdDisplayListener, AppLovinAdClickListener {

        /**
         * A weak reference keeps the listener handed to AppLovin from holding the adapter
         * reachable; once the adapter is collected, callbacks are dropped.
         */
        private val adapterRef: WeakReference<AppLovinInterstitialAdapter> = WeakReference(adapter)

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "adDisplayed: $ad" }
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "adHidden: $ad" }
            adapterRef.get()?.showListener?.onDismissed()
        }

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.applovinTag) { "adClicked: $ad" }
            adapterRef.get()?.showListener?.onClicked()
        }
    }
}
