/*
 * Exposes an interstitial that ApplovinInterstitialAd has already loaded, reached through
 * params.interstitial, as an InterstitialAdapter. onLoad starts no request and only reports
 * whether the wrapped ad is ready. Show, the show listener and destroy are forwarded to the
 * wrapped ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class ApplovinInterstitialAdapter(
    params: InterstitialParams
) : InterstitialAdapter() {

    val adHolder = params.interstitial

    override val showListener: AdapterShowListener? get() = adHolder.maxInterstitial.showListener
    override val isReady get() = adHolder.maxInterstitial.isReady()

    override fun onDestroy() {
        adHolder.maxInterstitial.destroy()
    }

    /**
     * Load info uses creativeId and revenue from loadedAd when it exists and falls back to an
     * empty AdapterLoadInfo; a not-ready ad is reported as Unexpected.
     */
    override fun onLoad() {
        if (isReady) {
            loadListener?.onLoaded(adHolder.loadedAd?.let { AdapterLoadInfo(it.creativeId, it.revenue) } ?: AdapterLoadInfo())
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun onShowed(activity: Activity) {
        adHolder.maxInterstitial.show(activity)
    }

    /**
     * Stored on the wrapped ad, where AdListener2 reads it, so the showListener getter returns
     * this same listener.
     */
    override fun setShowListener(listener: AdapterShowListener?) {
        adHolder.maxInterstitial.showListener = listener
    }
}
