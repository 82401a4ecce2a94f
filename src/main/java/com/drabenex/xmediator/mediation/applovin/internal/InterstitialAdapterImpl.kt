/*
 * Exposes a post-bid ApplovinInterstitialAd as a mediation InterstitialAdapter, as
 * ApplovinBannerAdapter does for the banner: listeners are the ad's own, load starts the ad and
 * reports its creative, network and price.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Keeps no listener state of its own. Each listener property reads and writes straight through to
 * the wrapped interstitial, so a listener set before or after onLoad ends up on the same ad
 * object, and the adapter and the ad never hold different listeners.
 */
internal class InterstitialAdapterImpl(private val interstitial: ApplovinInterstitialAd) :
    InterstitialAdapter(), ShowableFromAdSpace, Expirable {

    override var loadListener: LoadableListener?
        get() = interstitial.loadListener
        set(value) {
            interstitial.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) {
            interstitial.showListener = value
        }

    override var expirationListener: AdapterExpirationListener?
        get() = interstitial.expirationListener
        set(value) {
            interstitial.expirationListener = value
        }

    override fun isReady(): Boolean = interstitial.isReady()

    override fun onLoad() {
        // The callbacks read loadListener when they fire, not when onLoad runs. A listener
        // replaced after the load started still gets the result, and with no listener set the
        // result is dropped.
        interstitial.initialize(object : ApplovinInterstitialAd.LoadListener2 {
            override fun onLoadSucceeded(ad: MaxAd) {
                // extras carries the value of ad.getPrice() under "reported_ecpm". It sits next to
                // the creative id and network name that MAX reported for the loaded ad.
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        creativeId = ad.creativeId,
                        networkName = ad.networkName,
                        extras = mapOf("reported_ecpm" to ad.getPrice())
                    )
                )
            }

            override fun onLoadFailed(loadError: AdapterLoadError.RequestFailed) {
                // The RequestFailed error from the ad goes to the listener unchanged; it is not
                // mapped or wrapped here.
                loadListener?.onFailedToLoad(loadError)
            }
        })
    }

    /**
     * Without an ad space the ad's plain show is used; show(activity, adSpace) passes the space
     * through to the ad.
     */
    override fun showAd(activity: Activity) = interstitial.show(activity)

    override fun show(activity: Activity, adSpace: String) = interstitial.show(activity, adSpace)

    /**
     * Destroying the adapter only destroys the wrapped ad, because the adapter owns nothing else.
     */
    override fun onDestroy() = interstitial.destroy()
}
