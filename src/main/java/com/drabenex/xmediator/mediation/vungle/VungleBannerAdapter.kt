/*
 * Wraps a Vungle BannerAd behind the mediation BannerAdapter contract. load picks a context, maps
 * the mediation BannerSize to a Vungle size, builds the BannerAd with bannerListener attached and
 * starts loading from the markup in VungleLoadParams. SDK callbacks then flow back through
 * bannerListener: load results go to loadListener, while impressions, clicks, dismissals and show
 * failures go to showListener. The view property stays null until a load succeeds, and destroy
 * tears down the ad and clears the view.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

class VungleBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null

    override var view: View? = null

    override var showListener: AdapterShowListener? = null

    /**
     * Set to true because onAdImpression forwards the network's own impression to showListener.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Holds the current ad, which every load replaces and destroy sets back to null.
     */
    private var bannerAd: BannerAd? = null

    private val bannerListener = object : BannerAdListener {
        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdStart creativeId: ${baseAd.creativeId}" }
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

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.error(Category.loggerCategory) { "onAdFailedToPlay: ${adError.code} ${adError.errorMessage}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adError.code, adError.localizedMessage)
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
            // The view is assigned before onLoaded is called, so the load listener can already
            // read the banner view. The creative id comes from the stored bannerAd, not from the
            // callback argument.
            view = bannerAd?.bannerView
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = bannerAd?.creativeId))
        }
    }

    override fun load() {
        // Uses the Application when the load params force it. Otherwise it uses the Activity if
        // the weak reference still holds it, and falls back to the Application once that reference
        // has been cleared.
        val context = if (loadParams.useApplicationContext) {
            XMediatorLogger.debug(Category.loggerCategory) { "forcing Application context to load" }
            application
        } else {
            activityWeakReference.get() ?: application
        }

        val placementId = loadParams.placementId

        // Exhaustive mapping; for example, BannerSize.Tablet becomes
        // BannerAdSize.BANNER_LEADERBOARD. Because the when is used as an expression, adding a
        // BannerSize value without a branch here fails to compile.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> BannerAdSize.BANNER
            BannerSize.Tablet -> BannerAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> BannerAdSize.VUNGLE_MREC
            is BannerSize.Adaptive -> BannerAdSize.BANNER
        }

        // The listener is attached before load is called, so callbacks for this request reach
        // bannerListener.
        bannerAd = BannerAd(context, placementId, adSize).apply {
            adListener = bannerListener
            load(loadParams.adMarkup)
        }
    }

    /**
     * Finishes the ad, detaches the listener and drops both the ad and its view. With nothing
     * loaded, the safe calls make this a no-op.
     */
    override fun destroy() {
        bannerAd?.finishAd()
        bannerAd?.adListener = null
        bannerAd = null
        view = null
    }
}
