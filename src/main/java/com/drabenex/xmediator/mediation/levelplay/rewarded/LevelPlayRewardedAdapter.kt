/*
 * Adapts a LevelPlay rewarded ad to the mediation core's rewarded adapter contract. Construction
 * registers APS data for the slot, builds the ad with an optional bid floor, and wraps it in an
 * ad-quality monitor. onLoad installs the monitor's wrapped listener, starts the load and
 * subscribes to LevelPlay's global impression stream. The inner Listener turns SDK callbacks into
 * the core's load, show, reward and expiration calls. It shares auctionId and loadInfoProperty
 * with the adapter, and onDestroy undoes the subscriptions made in onLoad.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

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
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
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
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

internal class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) : RewardedAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable {

    private val rewardedAd: LevelPlayRewardedAd
    private val talneTixMonitor: TalneTixAdMonitor
    private var rewardedAdListener: LevelPlayRewardedAdListener? = null
    /**
     * Holds the delegate behind expirationListener; ad-quality blocks are reported to this object
     * rather than to the delegate directly.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()
    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(value) {
            replayOnceExpirationListener.delegate = value
        }
    private val listener = Listener()

    /**
     * Set on load and on ad-info change, then compared in onImpressionSuccess. It is null until
     * the first of those callbacks.
     */
    private var auctionId: String? = null

    /**
     * Read-and-reset: returns the pending value and puts Unchanged back. If onAdInfoChanged stored
     * Updated(info), the first read returns it and a second read returns Unchanged, so each change
     * is delivered once.
     */
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
        get() = loadInfoProperty.also { loadInfoProperty = MediationAdapterProperty.Unchanged }

    /**
     * Written only by onAdInfoChanged and cleared only by reading updatedLoadInfo.
     */
    private var loadInfoProperty: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged

    init {
        // Runs first, before the ad object for this unit is created.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        val adUnitId = loadParams.adUnitId
        val config = LevelPlayRewardedAd.Config.Builder().apply {
            // The bid floor is set only when priceFloor is non-null; otherwise the config carries
            // none.
            loadParams.priceFloor?.let { setBidFloor(it) }
        }.build()
        rewardedAd = LevelPlayRewardedAd(adUnitId, config)
        // Built from the already-created rewardedAd, so the ad must be assigned before this line.
        talneTixMonitor =
            TalneTixServiceProvider.getService().monitor(TalneTixAdInfo(rewardedAd, adUnitId, AdType.REWARDED, TalneTixMediation.LEVELPLAY))
    }

    override fun isReady(): Boolean = rewardedAd.isAdReady()

    /**
     * Undoes onLoad: the impression listener is process-wide and would keep firing after destroy,
     * and clearing the ad listener stops further callbacks reaching this adapter.
     */
    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        rewardedAd.setListener(null)
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onLoad for ad unit id ${loadParams.adUnitId}" }
        // The same Listener serves as both the ad listener and the monitor listener. The monitor
        // returns a wrapper, and the cast throws ClassCastException if that wrapper is not a
        // LevelPlayRewardedAdListener.
        rewardedAdListener = talneTixMonitor.start(listener, listener) as LevelPlayRewardedAdListener
        // The listener is installed before loadAd so that load callbacks have a receiver.
        rewardedAd.setListener(rewardedAdListener)
        rewardedAd.loadAd()
        // Registered on LevelPlay globally, not on this ad, which is why onImpressionSuccess
        // filters and onDestroy removes it.
        LevelPlay.addImpressionDataListener(listener)
    }

    override fun show(activity: Activity, adSpace: String) = showWithQualityCheck(activity, adSpace)

    /**
     * Without an ad space, null is passed through to showAd.
     */
    override fun showAd(activity: Activity) = showWithQualityCheck(activity, null)

    /**
     * When the monitor refuses, the SDK is never asked to show, and the show listener gets a
     * Blocked error instead.
     */
    private fun showWithQualityCheck(activity: Activity, adSpace: String?) {
        if (talneTixMonitor.canShow()) {
            rewardedAd.showAd(activity, adSpace)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"))
        }
    }

    /**
     * One object implements all three callback interfaces, so a single reference can be registered
     * with the ad, with LevelPlay's impression feed and with the monitor.
     */
    private inner class Listener : LevelPlayRewardedAdListener, LevelPlayImpressionDataListener, TalneTixAdMonitorListener {
        override fun onAdBlocked(ad: TalneTixAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "LevelPlay aq adBlocked $ad" }
            // A block by ad quality is reported as expiration of the loaded ad.
            replayOnceExpirationListener.onExpired(AdapterExpirationInfo())
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay onAdClicked $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay onAdClosed $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.loggerCategory) { "LevelPlay onAdDisplayFailed $error $adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay onAdDisplayed $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onAdInfoChanged $adInfo" }
            auctionId = adInfo.getAuctionId()
            // Extras come from the new ad info's eCPM. The value waits here until the core next
            // reads updatedLoadInfo.
            loadInfoProperty = MediationAdapterProperty.Updated(AdapterLoadInfo(networkName = adInfo.getAdNetwork(), extras = adInfo.ecpm.toExtrasMap()))
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onAdLoadFailed $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Stored before onLoaded is called, so impressions arriving afterwards can be matched
            // to this load's auction.
            auctionId = adInfo.getAuctionId()
            XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onAdLoaded $adInfo" }
            loadListener?.onLoaded(AdapterLoadInfo(networkName = adInfo.getAdNetwork(), extras = adInfo.ecpm.toExtrasMap()))
        }

        override fun onAdRewarded(
            reward: LevelPlayReward,
            adInfo: LevelPlayAdInfo
        ) {
            XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onAdRewarded $reward $adInfo" }
            rewardListener?.onEarnReward()
        }

        /**
         * This receives impressions for every ad unit and format in the app, because the listener
         * is registered globally.
         */
        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Only report impressions of this ad's own auction
            if (impressionData.adFormat == "rewarded_video" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.loggerCategory) { "LevelPlay onImpressionSuccess $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }
    }
}
