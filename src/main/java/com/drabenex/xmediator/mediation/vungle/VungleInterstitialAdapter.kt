/*
 * Wraps a Vungle InterstitialAd behind the InterstitialAdapter base class, whose onLoad, showAd
 * and onDestroy hooks drive it. onLoad chooses a context and starts loading the ad from the
 * markup, with interstitialListener attached. The listener relays load results to loadListener and
 * playback events to showListener. isReady asks the ad whether it can play, showAd plays it, and
 * onDestroy detaches the listener and forgets the ad.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

class VungleInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : InterstitialAdapter() {

    /**
     * Null before the first onLoad and after onDestroy; each onLoad replaces it.
     */
    private var interstitialAd: InterstitialAd? = null

    private val interstitialListener = object : InterstitialAdListener {
        // Unlike the banner adapter, this adapter reports the start of playback as the ad being
        // shown.
        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdStart creativeId: ${baseAd.creativeId}" }
            showListener?.onShowed()
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdImpression creativeId: ${baseAd.creativeId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked creativeId: ${baseAd.creativeId}" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdEnd creativeId: ${baseAd.creativeId}" }
            showListener?.onDismissed()
        }

        // Only the error code is passed on as a show failure; the message is just logged.
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.error(Category.loggerCategory) { "onAdFailedToPlay: ${adError.code} ${adError.errorMessage}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adError.code)
            )
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLeftApplication creativeId: ${baseAd.creativeId}" }
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdFailedToLoad: ${adError.code} ${adError.errorMessage}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adError.code, message = adError.errorMessage)
            )
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded creativeId: ${baseAd.creativeId}" }
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = baseAd.creativeId))
        }
    }

    /**
     * Returns false when no ad exists, so asking before onLoad or after onDestroy gives false.
     */
    override fun isReady(): Boolean =
        interstitialAd?.canPlayAd() ?: false

    override fun onLoad() {
        // Follows the same context rule as the banner adapter: the Application when forced,
        // otherwise the live Activity, falling back to the Application once the weak reference has
        // been cleared.
        val context = if (loadParams.useApplicationContext) {
            XMediatorLogger.debug(Category.loggerCategory) { "forcing Application context to load" }
            application
        } else {
            activityWeakReference.get() ?: application
        }

        val placementId = loadParams.placementId

        interstitialAd = InterstitialAd(context, placementId).apply {
            adListener = interstitialListener
            load(loadParams.adMarkup)
        }
    }

    override fun showAd(activity: Activity) {
        // Playback goes through the stored ad. If no ad has been created, the safe call makes this
        // a no-op.
        interstitialAd?.play()
    }

    override fun onDestroy() {
        // The listener is cleared before the reference is dropped, which detaches this adapter's
        // listener from the SDK ad object.
        interstitialAd?.adListener = null
        interstitialAd = null
    }
}
