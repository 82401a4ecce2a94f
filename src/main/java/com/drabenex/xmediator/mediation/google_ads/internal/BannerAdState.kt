/*
 * The AdMob waterfall banner: the state BannerAdListener2 and FullscreenPaidEventListener report
 * into. load() builds an AdView of the banner's size with those two listeners, starts the
 * ad-quality monitor on it, has the request loader build the AdRequest (ad string, extras,
 * targeting) and loads it; the view is published once the load has started. destroy() cancels a
 * pending eCPM notification and destroys the view of the last load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

internal class BannerAdState(
    private val bannerSize: BannerSize,
    val loadParams: AdLoadParams,
    private val activityReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    val ecpmCalculator: EcpmCalculator,
) : BannerAdapter, Expirable {
    val expirationHolder = ExpirationListenerForwarder()

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = true

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) { expirationHolder.listener = value }

    /** The view of the last load; BannerAdListener2 reads its response info. */
    var adView: AdView? = null

    /** Set by BannerAdListener2 while a load waits for its eCPM. */
    var scope: CoroutineScope? = null

    private val adListener = BannerAdListener2(this)

    override fun load() {
        logger.log { "Banner ad - load" }
        val adView = AdView(resolveContext(loadParams, activityReference, applicationContext)).also {
            it.setAdSize(bannerSize.toAdSize())
            it.adUnitId = loadParams.adUnitId
            it.adListener = adListener
            it.onPaidEventListener = FullscreenPaidEventListener(this)
            if (loadParams.blockDescendantsFocusability) {
                it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }
        this.adView = adView

        TalneTixServiceProvider.getService().monitor(
            TalneTixAdInfo(adView, adView.adUnitId, AdType.BANNER, TalneTixMediation.ADMOB)
        )?.start(adListener, adListener)

        adRequestResolver.load { result ->
            when (result) {
                is Either.Success -> {
                    adView.loadAd(result.value)
                    view = adView
                }
                is Either.Error -> notifyFailedToLoad(result.error, logger)
            }
        }
    }

    override fun destroy() {
        logger.log { "Banner ad - destroy" }
        scope?.cancel()
        adView?.destroy()
    }
}

/** The AdMob size of a core banner size (the waterfall banner and the biddable banner use it). */
internal fun BannerSize.toAdSize(): AdSize = when (this) {
    BannerSize.Tablet -> AdSize.LEADERBOARD
    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
    else -> AdSize.BANNER
}
