/*
 * Wraps an AppLovin MAX app-open ad behind the mediator's load and show interfaces. The ad and
 * owner are assigned from outside; load pushes local extras and then requests the ad, and show
 * delegates to the MAX ad with or without an ad-space placement. The inner AppOpenListener turns
 * MAX callbacks into mediator events: load results go through owner's outer load listener, while
 * display, click, dismiss, failure and revenue go to this handler's showListener. Calling destroy
 * detaches both references, after which isReady is false and every call on the ad is skipped.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Tag for lifecycle log lines; raw ad details go to Category.maxWTag instead.
 */
private val TAG = Category.maxPobTag

internal class AppOpenAdHandler(
    val adUnitId: String,
    private val localExtraParams: Map<String, Any?>,
    val testMode: Boolean,
    val loadExtraParams: Map<String, Any?>
) : Loadable, Showable, ShowableFromAdSpace {
    // Assigned by the adapter that builds the AppLovin ad and receives load results.
    var appOpenAd: MaxAppOpenAd? = null
    /**
     * While this is null, load callbacks are dropped, because both load handlers forward only
     * through it.
     */
    var owner: AppOpenAdapter? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    /**
     * False before an ad is assigned and after destroy.
     */
    override fun isReady(): Boolean = appOpenAd?.isReady ?: false

    override fun load() {
        // Extras are applied before loadAd so they are already set when the request starts.
        for ((key, value) in localExtraParams) {
            appOpenAd?.setLocalExtraParameter(key, value)
        }
        appOpenAd?.loadAd()
    }

    override fun show(activity: Activity) {
        appOpenAd?.showAd()
    }

    /**
     * The ad space is passed to showAd as its string argument.
     */
    override fun show(activity: Activity, adSpace: String) {
        appOpenAd?.showAd(adSpace)
    }

    override fun destroy() {
        owner = null
        appOpenAd?.destroy()
        appOpenAd = null
    }

    /**
     * Example: unit abc gives "bid id:  abc ad type: App Open", with two spaces after the colon.
     */
    fun bidDescription(): String {
        return "bid id:  " + adUnitId +
                " ad type: " + "App Open"
    }

    /**
     * Inner so each callback reads the handler's listeners as they are when it fires.
     */
    inner class AppOpenListener : MaxAdListener, MaxAdRevenueListener {
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(TAG) { "onAdLoaded: ${bidDescription()}" }
            XMediatorLogger.info(Category.maxWTag) { "onAdLoaded: network: ${ad.networkName}" }
            owner?.run {
                // The MAX reported eCPM travels as the reported_ecpm extra, alongside the creative
                // id and network name.
                loadListener?.onLoaded(AdapterLoadInfo(ad.creativeId, ad.networkName, mapOf("reported_ecpm" to ad.getPrice())))
            }
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(TAG) { "onAdLoadFailed: ${error.message} ${bidDescription()}" }
            XMediatorLogger.info(Category.maxWTag) { "onAdLoadFailed: code: ${error.code}, network message: ${error.mediatedNetworkErrorMessage}" }
            owner?.run {
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        error.code,
                        error.message,
                        error.mediatedNetworkErrorMessage
                    )
                )
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(TAG) { "onAdDisplayed: ${bidDescription()}" }
            showListener?.onShowed()
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(TAG) { "onAdClicked: ${bidDescription()}" }
            showListener?.onClicked()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(TAG) { "onAdHidden: ${bidDescription()}" }
            showListener?.onDismissed()
        }

        /**
         * Only code and message are forwarded, unlike load failures, which also carry the mediated
         * network message.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(TAG) { "onAdDisplayFailed: ${error.message} ${bidDescription()}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        /**
         * Each paid revenue event becomes a network impression built from the ad.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(TAG) { "onAdRevenuePaid: revenue: ${ad.revenue} ${bidDescription()}" }
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }
    }
}
