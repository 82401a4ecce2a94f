/*
 * Adapts a LevelPlay banner view to the mediation core's BannerAdapter. load builds the view from
 * the load params, applies any pending APS data and fixes auto-refresh. It then wraps the inner
 * Listener through an ad-quality monitor, exposes the view and starts the request. Listener
 * callbacks turn LevelPlay events into the core's load and show listener calls. A successful load
 * also registers this adapter under its auction id in LevelPlayBannerHandler's weak map, which
 * destroy clears. An ad-quality block is reported to the core as an expiration.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.View
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.LevelPlayToggles
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import java.lang.ref.WeakReference

class LevelPlayBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val bannerSize: BannerSize,
    private val loadParams: LevelPlayLoadParams
) : BannerAdapter, Expirable {

    /**
     * expirationListener reads and writes this object's delegate, so the listener the core assigns
     * is the one reached when onAdBlocked reports an expiration.
     */
    private val replayOnceExpirationListener =
        ReplayOnceExpirationListener()
    /**
     * Assigned only at the end of load and cleared by destroy. It stays null if load returned
     * early for a missing Activity.
     */
    private var bannerAdView: LevelPlayBannerAdView? = null
    /**
     * The listener actually registered on the view, as returned by the monitor's start, which may
     * be a different object from listener.
     */
    private var bannerListener: LevelPlayBannerAdViewListener? = null
    /**
     * Replaced on every load, so a second load drops the reference to the previous monitor.
     */
    private var talneTixMonitor: TalneTixAdMonitor? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var expirationListener: AdapterExpirationListener? by replayOnceExpirationListener::delegate
    override var networkImpressionAware = true
    override var view: View? = null

    /**
     * One instance serves both as the banner view listener and as the ad-quality monitor listener
     * passed to start.
     */
    private val listener =
        Listener()

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying banner" }
        // Remove all map entries pointing to this adapter instance.
        val handlers = LevelPlayBannerHandler.weakHandlersByAuctionId
        // Matches entries by equality with this adapter. Entries whose weak reference is already
        // cleared return null and are left in the map.
        for (entry in handlers.entries) {
            if (entry.value.get() == this) handlers.remove(entry.key)
        }
        bannerAdView?.destroy()
        bannerAdView = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading banner" }

        // The toggle picks the Activity or the Application as the view's context. Only the
        // Activity path can fail here.
        val context: ContextWrapper = if (LevelPlayToggles.useActivityContext) {
            // Fail the load when the Activity is no longer available.
            activityWeakReference.get() ?: run {
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(message = "MISSING_ACTIVITY")
                )
                // Returns before the view is built or APS data is read, so any stored APS entry
                // for this slot stays for a later load.
                return
            }
        } else {
            application
        }

        // A null priceFloor or adSpace leaves the builder's setting untouched.
        val config = LevelPlayBannerAdView.Config.Builder()
            .setAdSize(bannerSize.toLevelPlayAdSize())
            .apply {
                loadParams.priceFloor?.let { setBidFloor(it) }
                loadParams.adSpace?.let { setPlacementName(it) }
            }
            .build()

        val useLevelPlayAdapter = LevelPlayBannerAdView(context, loadParams.adUnitId, config)

        // Runs before loadAd so LevelPlay holds the APS data when the request starts. It consumes
        // the stored entry even if this load later fails.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)

        // Auto-refresh is set explicitly either way, so the view's default never decides it.
        if (loadParams.enableAutorefresh) {
            XMediatorLogger.debug(Category.loggerCategory) { "Resuming banner auto refresh" }
            useLevelPlayAdapter.resumeAutoRefresh()
        } else {
            XMediatorLogger.debug(Category.loggerCategory) { "Pausing banner auto refresh" }
            useLevelPlayAdapter.pauseAutoRefresh()
        }

        // The monitor watches this view for this ad unit, tagged as a LevelPlay banner.
        talneTixMonitor = TalneTixServiceProvider.service.monitor(
            TalneTixAdInfo(
                ad = useLevelPlayAdapter,
                adUnitId = loadParams.adUnitId,
                adType = AdType.BANNER,
                mediation = TalneTixMediation.LEVELPLAY
            )
        )

        // The monitor wraps the listener and hands back the one to register on the view.
        bannerListener = (talneTixMonitor?.start(listener, listener) as LevelPlayBannerAdViewListener)
            .also { useLevelPlayAdapter.setBannerListener(it) }
        // Both references are set before loadAd, so view is already available to the core when the
        // loaded callback arrives.
        bannerAdView = useLevelPlayAdapter
        view = useLevelPlayAdapter
        // Called last, after the listener is registered, so no load callback can fire before a
        // listener is in place.
        useLevelPlayAdapter.loadAd()
    }

    private inner class Listener : LevelPlayBannerAdViewListener, TalneTixAdMonitorListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner loaded: $adInfo" }
            // A weak reference keeps this map from holding the adapter alive. A later load with a
            // new auction id adds another entry, and destroy removes every entry that still points
            // here.
            LevelPlayBannerHandler.weakHandlersByAuctionId[adInfo.getAuctionId()] =
                WeakReference(this@LevelPlayBannerAdapter)

            // No eCPM is given directly. The value from getEcpm travels only in the extras map.
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    networkName = adInfo.getAdNetwork(),
                    extras = adInfo.ecpm.toExtrasMap()
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner failed to load: $error" }

            // LevelPlay's error code and message are passed through unchanged inside
            // RequestFailed.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = error.getErrorCode(),
                    message = error.getErrorMessage()
                )
            )
        }

        /**
         * Only logged. The core gets no show event for a plain display.
         */
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner displayed: $adInfo" }
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner failed to display: $error, $adInfo" }

            // A display failure is reported as a show failure with LevelPlay's code and message.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    code = error.getErrorCode(),
                    message = error.getErrorMessage()
                )
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner clicked: $adInfo" }
            showListener?.onClicked()
        }

        /**
         * Only logged. The core gets no event for leaving the application.
         */
        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner left application: $adInfo" }
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner expanded: $adInfo" }
            // An expanded banner counts as shown, and collapsing it counts as dismissed.
            showListener?.onShowed()
        }

        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner collapsed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdBlocked(ad: TalneTixAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner blocked: $ad" }
            // A block from ad quality is passed on as an expiration with default info, through the
            // same object that backs expirationListener.
            replayOnceExpirationListener.onExpired(AdapterExpirationInfo())
        }
    }
}
