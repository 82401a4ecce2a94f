/*
 * Loads a Google Ad Manager banner for the mediation layer and exposes it through the view
 * property. load() resolves a context and builds an AdManagerAdView sized from bannerSize. It
 * attaches one BannerAdListener3 and an AdPaidEventListener, starts ad-quality monitoring and
 * builds a request with the configured parameters, request agent and consent extras. It then calls
 * loadAd and publishes the view. The listener reports results back into this adapter's load, show
 * and expiration listeners. destroy() tears down only the view created by the most recent load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.lang.ref.WeakReference

@Suppress("unused")
/**
 * Class that implements the Banner methods
 */
internal class BannerAdapterImpl(
    private val bannerSize: BannerSize,
    internal val loadParams: AdLoadParams,
    private val applicationContext: Application,
    internal val logger: AdLogger,
    private val activityRef: WeakReference<Activity>
) : BannerAdapter, Expirable {
    /**
     * Stores the expiration listener; the expirationListener property reads and writes through it,
     * and BannerAdListener3 passes it to notifyExpired.
     */
    internal val expirationHolder = ExpirationListenerForwarder()

    /**
     * Redirect callbacks from the mediation partner back to the xMediator
     */
    override var showListener: AdapterShowListener? = null

    override var loadListener: LoadableListener? = null

    override var view: View? = null
    override var networkImpressionAware: Boolean = true

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) { expirationHolder.listener = value }

    /**
     * Stays null until load() runs and is replaced on every load, so destroy() before any load
     * does nothing.
     */
    internal var adManagerView: AdManagerAdView? = null
    /**
     * Created once per adapter, so every load reuses the same listener instance.
     */
    private val adListener = BannerAdListener3(this)
    private val paidEventListener = AdPaidEventListener(this)

    override fun destroy() {
        logger.log { "destroy" }
        adManagerView?.destroy()
    }

    /**
     * Listeners and monitoring are set up before loadAd so that the load callbacks reach them; the
     * view is published only after the load has started.
     */
    override fun load() {
        logger.log { "load" }
        val context = resolveContext(loadParams, activityRef, applicationContext)
        val adView = AdManagerAdView(context).also {
            this.adManagerView = it
            it.setAdSizes(
                when (bannerSize) {
                    BannerSize.Phone -> AdSize.BANNER
                    BannerSize.Tablet -> AdSize.LEADERBOARD
                    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                    else -> AdSize.BANNER
                }
            )
            it.adUnitId = loadParams.adUnitId
            it.adListener = it.adListener
            // When set, child views cannot take focus from the rest of the screen.
            if (loadParams.blockDescendantsFocusability) {
                it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }

        adManagerView?.adListener = adListener
        adManagerView?.onPaidEventListener = paidEventListener

        // The monitor may be null; the banner then loads unmonitored, and the ad view still
        // delivers its normal callbacks to the listener.
        val monitor = TalneTixServiceProvider.getService().monitor(
            TalneTixAdInfo(adView, adView.adUnitId, AdType.BANNER, TalneTixMediation.ADMANAGER)
        )
        // The same listener serves as the monitored ad listener and as the receiver of block
        // events.
        monitor?.start(adListener, adListener)

        val adRequest = AdManagerAdRequest.Builder().apply {
            // Applies the caller-supplied request parameters before the request agent and consent
            // extras are added.
            configure(this, loadParams.adRequestParams)
        }
            .setRequestAgent(loadParams.requestAgent)
            .also {
                // Consent extras are only attached when there is something to send
                val bundle = Bundle()
                addConsentToBundle(bundle, loadParams.consent, activityRef)
                if (!bundle.isEmpty) {
                    it.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }
            }
            .build()

        // Load the ad
        adManagerView?.loadAd(adRequest)

        // Set the view
        view = adManagerView
    }
}
