/*
 * Bridges Unity's interstitial requests to the Moloco SDK. load creates an ad, loadAd either
 * reuses an already loaded ad for the same unit or starts a new load, and show plays the ad stored
 * for a unit. Ads enter interstitialAds only after their load succeeds, so show must follow a
 * successful load. Every Unity callback is posted through a Handler made on the calling thread, so
 * results arrive on that thread's looper rather than on whichever thread the SDK reports from.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import state.SwitchSupplier

internal class InterstitialBridge {

    /**
     * Ads keyed by ad unit id: InterstitialLoadListener writes to it only on load success, and
     * show and loadAd read from it.
     */
    private val interstitialAds = SwitchSupplier<String, InterstitialAd>()

    fun load(
        mediation: String,
        adUnitId: String,
        bidResponse: String,
        unityLoadCallback: MolocoUnityLoadCallback
    ) {
        // The handler is captured before the asynchronous create call, so the Unity callback is
        // posted back to this caller's looper.
        val handler = createHandler()
        Moloco.createInterstitial(MediationInfo(mediation), adUnitId) { ad, adCreateError ->
            if (adCreateError != null) {
                handler.post { unityLoadCallback.onAdLoadFailed(adUnitId, adCreateError.toString()) }
                return@createInterstitial
            }
            loadAd(ad as InterstitialAd, adUnitId, bidResponse, handler, unityLoadCallback)
        }
    }

    fun show(adUnitId: String, callback: MolocoUnityShowCallback) {
        val handler = createHandler()
        // A missing ad and a stored but unloaded ad both end in onAdShowFailed, and only the
        // second is destroyed first.
        val interstitialAd = interstitialAds[adUnitId]
        if (interstitialAd?.isLoaded() == true) {
            val listener = InterstitialShowListener(handler, callback)
            interstitialAd.show(listener)
        } else {
            interstitialAd?.destroy()
            handler.post { callback.onAdShowFailed(adUnitId, "Ad cannot be shown as it was not loaded") }
        }
    }

    // An already loaded ad for the same unit is reused; a stale one is destroyed before loading the new one.
    fun loadAd(
        ad: InterstitialAd,
        adUnitId: String,
        bidResponse: String,
        handler: Handler,
        unityLoadCallback: MolocoUnityLoadCallback
    ) {
        interstitialAds[adUnitId]?.let {
            if (it.isLoaded()) {
                if (ad !== it) ad.destroy()
                handler.post { unityLoadCallback.onAdLoadSuccess(adUnitId) }
                return
            }
            it.destroy()
        }
        // The listener stores the ad only on success, so a failed load leaves the map unchanged.
        ad.load(bidResponse, InterstitialLoadListener(this, adUnitId, ad, handler, unityLoadCallback))
    }

    /**
     * On success it registers the ad in the bridge before posting to Unity, so a show issued from
     * that callback finds the ad.
     */
    private class InterstitialLoadListener(
        private val bridge: InterstitialBridge,
        private val adUnitId: String,
        private val ad: InterstitialAd,
        private val handler: Handler,
        private val unityLoadCallback: MolocoUnityLoadCallback
    ) : AdLoad.Listener {

        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            bridge.interstitialAds.put(adUnitId, ad)
            handler.post { unityLoadCallback.onAdLoadSuccess(adUnitId) }
        }

        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            handler.post { unityLoadCallback.onAdLoadFailed(adUnitId, molocoAdError.toString()) }
        }
    }

    /**
     * The unit id passed to Unity comes from the ad or error the SDK reports, not from the id
     * given to show.
     */
    private class InterstitialShowListener(
        private val handler: Handler,
        private val unityShowCallback: MolocoUnityShowCallback
    ) : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            handler.post { unityShowCallback.onAdShowSuccess(molocoAd.adUnitId) }
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            handler.post { unityShowCallback.onAdShowFailed(molocoAdError.adUnitId, molocoAdError.toString()) }
        }

        override fun onAdClicked(molocoAd: MolocoAd) {
            handler.post { unityShowCallback.onAdClicked(molocoAd.adUnitId) }
        }

        override fun onAdHidden(molocoAd: MolocoAd) {
            handler.post { unityShowCallback.onAdHidden(molocoAd.adUnitId) }
        }
    }

    /**
     * A plain worker thread that never called Looper.prepare() gets IllegalStateException here
     * instead of a handler.
     */
    fun createHandler() : Handler {
        return android.os.Handler(android.os.Looper.myLooper() ?: throw IllegalStateException("Can't create handler inside thread ${Thread.currentThread()}" +
                    " that has not called Looper.prepare()"))
    }
}
