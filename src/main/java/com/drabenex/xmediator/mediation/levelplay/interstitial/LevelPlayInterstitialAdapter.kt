/*
 * Wraps a LevelPlay interstitial so the mediator can load, check, show and destroy it, translating
 * LevelPlay callbacks into the mediator's load, show, impression and expiration listeners. The
 * constructor builds the ad object and an ad quality monitor for it. onLoad then attaches the
 * monitor-wrapped Listener and starts loading. The inner Listener records the auction id from load
 * and info-change events and uses it to filter the global impression stream. Blocks reported by
 * the monitor are turned into expiration events. Updated load info is kept in a pending property
 * that the mediator reads once.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

import android.app.Activity

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * One adapter owns one LevelPlayInterstitialAd, built from loadParams at construction, so every
 * load and show goes through that single ad object.
 */
internal class LevelPlayInterstitialAdapter(
    private val loadParams: LevelPlayLoadParams
) : InterstitialAdapter(),
    ShowableFromAdSpace,
    AdapterLoadInfoProvider,
    Expirable {

    /**
     * Expiration events are routed through this object, with the mediator's listener stored as its
     * delegate rather than called directly.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()

    /**
     * Reads and writes go straight to the delegate, so the mediator can set or swap its listener
     * at any time without affecting the wrapper that onAdBlocked calls.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(listener) {
            replayOnceExpirationListener.delegate = listener
        }

    private val eventListener: Listener = Listener()
    private val interstitialAd: LevelPlayInterstitialAd
    private val talneTixMonitor: TalneTixAdMonitor
    /**
     * Keeps a reference to the monitor-wrapped listener that was handed to the ad in onLoad.
     */
    private var levelPlayListener: LevelPlayInterstitialAdListener? = null
    /**
     * Null until the first onAdLoaded or onAdInfoChanged; onImpressionSuccess compares against it,
     * so impressions arriving before then are dropped unless their own auction id is also null.
     */
    private var auctionId: String? = null

    private var loadInfoProperty: MediationAdapterProperty<AdapterLoadInfo> =
        MediationAdapterProperty.Unchanged
    /**
     * Read-and-reset: after onAdInfoChanged the first read returns Updated(info) and every later
     * read returns Unchanged, until another info change arrives.
     */
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() = loadInfoProperty.also {
            loadInfoProperty = MediationAdapterProperty.Unchanged
        }

    init {
        // Runs with the APS slot id before the ad object is constructed.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        interstitialAd = LevelPlayInterstitialAd(
            loadParams.adUnitId,
            LevelPlayInterstitialAd.Config.Builder()
                .also { builder -> loadParams.priceFloor?.let { builder.setBidFloor(it) } }
                .build()
        )
        // The monitor is tied to this specific ad object and ad unit, and onLoad and
        // showInterstitial rely on it.
        talneTixMonitor = TalneTixServiceProvider.service.monitor(
            TalneTixAdInfo(
                interstitialAd,
                loadParams.adUnitId,
                AdType.INTERSTITIAL,
                TalneTixMediation.LEVELPLAY
            )
        )
    }

    // Adapter flow
    override fun isReady(): Boolean {
        return interstitialAd.isAdReady()
    }

    override fun show(activity: Activity, adSpace: String) {
        showInterstitial(activity, adSpace)
    }

    override fun showAd(activity: Activity) {
        showInterstitial(activity, null)
    }

    /**
     * The impression listener is registered globally on LevelPlay, so without this removal a
     * destroyed adapter would keep receiving every impression event.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(eventListener)
        interstitialAd.setListener(null)
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.loggerCategory) { "onLoad: $loadParams" }
        // The ad quality monitor wraps our listener; the wrapper is what the ad reports to
        levelPlayListener = talneTixMonitor.start(eventListener, eventListener) as LevelPlayInterstitialAdListener
        // The listener is attached before loadAd so that a fast load result is not missed.
        interstitialAd.setListener(levelPlayListener)
        interstitialAd.loadAd()
        // This listener receives impressions for all LevelPlay ads, not just this one;
        // onImpressionSuccess filters them.
        LevelPlay.addImpressionDataListener(eventListener)
    }

    private fun showInterstitial(activity: Activity, adSpace: String?) {
        // When the monitor refuses, showAd is never called and the show listener gets a Blocked
        // error instead.
        if (talneTixMonitor.canShow()) {
            interstitialAd.showAd(activity, adSpace)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"))
        }
    }

    /**
     * Implements three interfaces: LevelPlay ad callbacks, global impression data and ad quality
     * blocks. Each one forwards to the adapter's nullable listeners, so events arriving with no
     * listener set are only logged.
     */
    private inner class Listener : LevelPlayInterstitialAdListener,
        LevelPlayImpressionDataListener,
        TalneTixAdMonitorListener {

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            this@LevelPlayInterstitialAdapter.auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded: $adInfo" }

            // The eCPM from the ad info is converted into the extras map that is passed along with
            // the network name.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    networkName = adInfo.getAdNetwork(),
                    extras = adInfo.ecpm.toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage())
            )
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            this@LevelPlayInterstitialAdapter.auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "onAdInfoChanged: $adInfo" }

            // Not pushed to any listener; the mediator only sees it the next time it reads
            // updatedLoadInfo.
            loadInfoProperty = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    networkName = adInfo.getAdNetwork(),
                    extras = adInfo.ecpm.toExtrasMap()
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDisplayed: $adInfo" }

            showListener?.onShowed()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed: $adInfo" }

            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(
            error: LevelPlayAdError,
            adInfo: LevelPlayAdInfo
        ) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdDisplayFailed: $error, $adInfo" }

            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage())
            )
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Example: a banner impression, or an interstitial impression from an auction id other
            // than the one stored from this ad's last load or info change, returns here without
            // reaching the show listener.
            if (impressionData.adFormat != "interstitial") return
            if (impressionData.auctionId != this@LevelPlayInterstitialAdapter.auctionId) return
            XMediatorLogger.info(Category.loggerCategory) { "onImpressionSuccess: $impressionData" }
            showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
        }

        override fun onAdBlocked(ad: TalneTixAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdBlocked: $ad" }
            // A block from ad quality is reported as an expiration with an empty
            // AdapterExpirationInfo, not as a load or show error.
            this@LevelPlayInterstitialAdapter.replayOnceExpirationListener.onExpired(
                AdapterExpirationInfo()
            )
        }
    }
}
