/*
 * Adapts a Facebook ads interstitial to the mediation InterstitialAdapter base. onLoad creates the
 * ad and registers one listener that feeds both loadListener and showListener. showAd presents
 * the ad, isReady queries it and onDestroy releases it. interstitialAd is lateinit and assigned
 * only in onLoad, so showAd, isReady and onDestroy need onLoad to have run first. Otherwise they
 * throw UninitializedPropertyAccessException. SDK errors go to the load or the show path depending
 * on which listeners are set at that moment.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.facebookCategory
import com.drabenex.xmediator.mediation.facebook.utils.facebookTag
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitialAdapter(
    applicationContext: Application,
    private val params: FacebookLoadParams
) : InterstitialAdapter() {

    private val application = applicationContext
    private lateinit var interstitialAd: InterstitialAd

    override fun onLoad() {
        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter onLoad" }

        // Every onLoad replaces the ad object. The bid payload is not given to the constructor; it
        // is added to the load config below.
        interstitialAd = InterstitialAd(
            application,
            params.placementId
        )

        XMediatorLogger.debug(Category.facebookTag) { "loadInterstitial with payload: ${params.payload}" }
        interstitialAd.loadAd(
            interstitialAd
                .buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad) {
                        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter interstitialDisplayed" }
                        showListener?.onShowed()
                    }

                    override fun onInterstitialDismissed(ad: Ad) {
                        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter interstitialDismissed" }
                        showListener?.onDismissed()
                    }

                    // When showListener is set, the error always goes to it as ShowFailed with the
                    // SDK code. When neither listener is set, the error is only logged. For
                    // example, with showListener null and loadListener set, error code 1001
                    // becomes RequestFailed(1001).
                    override fun onError(ad: Ad, adError: AdError) {
                        XMediatorLogger.info(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter onError - ${adError.errorCode} - ${adError.errorMessage}" }
                        // Without a show listener the error belongs to the load
                        if (showListener == null && loadListener != null) {
                            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
                        } else {
                            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
                        }
                    }

                    // Load success carries an empty AdapterLoadInfo, with no extra data from the
                    // SDK.
                    override fun onAdLoaded(ad: Ad) {
                        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter adLoaded" }
                        loadListener?.onLoaded(AdapterLoadInfo())
                    }

                    override fun onAdClicked(ad: Ad) {
                        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter adClicked" }
                        showListener?.onClicked()
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedAdapter network impression" }
                        showListener?.onNetworkImpression()
                    }
                }).apply { params.payload?.let { withBid(it) } }
                .build()
        )
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter onShowed" }

        // A false result from show() is reported at once as ShowFailed, with no code and the
        // reason fail_to_show. After a true result, onShowed reaches showListener only through
        // onInterstitialDisplayed.
        if (!interstitialAd.show()) {
            XMediatorLogger.info(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter failed to show." }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "fail_to_show"))
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.facebookCategory) { "FacebookMediatedInterstitialAdapter onDestroy" }
        interstitialAd.destroy()
    }

    override fun isReady(): Boolean {
        // Ready requires both a loaded ad and one the SDK has not invalidated. For example,
        // isAdLoaded true with isAdInvalidated true gives false.
        return interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated
    }

}
