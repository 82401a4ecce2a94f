/*
 * Adapts an AppLovin MAX rewarded ad unit to the mediator's load, show, reward and expiration
 * interfaces. startLoad must run first. It claims the ad unit in a shared weak-reference registry
 * and builds the MaxRewardedAd. It then routes the ad's callbacks through an ad-quality monitor to
 * the inner AppLovinAdListener, applies extra parameters and calls load. Callbacks then fan out to
 * the load, show, reward and expiration listeners held in fields. The registry entry is released
 * when loading fails, when the ad is hidden or fails to display, or when destroy runs, so only one
 * live instance per ad unit id can be loading or showing at a time.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * localExtraParams are reapplied on every load call, while loadExtraParams and disableAutoRetries
 * are applied once, in startLoad.
 */
internal class AppLovinRewardedAd(
    private val adUnitId: String,
    internal val category: Category,
    private val localExtraParams: Map<String, Any?>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>
) : Showable, Loadable, Rewardable, ShowableFromAdSpace, Expirable {

    /**
     * Receives the outcome of the load begun by startLoad; onLoadFailed also covers the case where
     * another live instance already holds the ad unit.
     */
    interface AdLoadListener {
        fun onLoaded(ad: MaxAd)
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }

    companion object {
        /**
         * Shared by every instance: maps an ad unit id to a weak reference to the instance that
         * claimed it, so an entry whose instance was garbage-collected no longer blocks a new
         * claim.
         */
        private val registry = InstanceRegistry<AppLovinRewardedAd>()
    }

    /**
     * Holds back an expiration that is reported before any expiration listener is set; the
     * expirationListener property reads and writes through it.
     */
    private val expirationRelay = ExpirationRelay()
    private var rewardedAd: MaxRewardedAd? = null
    override var rewardListener: RewardListener? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    private var adLoadListener: AdLoadListener? = null
    private var talneTixMonitor: TalneTixAdMonitor? = null

    override var expirationListener: AdapterExpirationListener?
        get() = expirationRelay.listener
        set(value) {
            expirationRelay.listener = value
        }

    override fun isReady(): Boolean {
        // False before startLoad has created the MAX ad and after destroy has cleared it.
        return rewardedAd?.isReady ?: false
    }

    override fun load() {
        // Local extra parameters are set again on every call, before loadAd; both steps do nothing
        // when startLoad has not run or destroy has cleared the ad.
        localExtraParams.forEach { rewardedAd?.setLocalExtraParameter(it.key, it.value) }
        rewardedAd?.loadAd()
    }

    override fun show(activity: Activity) {
        showAd(activity, null)
    }

    override fun show(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    fun startLoad(adLoadListener: AdLoadListener) {
        this.adLoadListener = adLoadListener
        // Only one live instance may be registered per ad unit at a time
        if (registry.instances.containsKey(adUnitId) && registry.instances[adUnitId]?.get() != null) {
            XMediatorLogger.error(category) { "ALREADY_LOADED" }
            // No MAX ad is created on this path, so this instance stays unloaded and isReady keeps
            // returning false.
            adLoadListener.onLoadFailed(AdapterLoadError.RequestFailed(message = "ALREADY_LOADED"))
        } else {
            XMediatorLogger.debug(Category.maxTag) { "RegisteringInstance" }
            // The claim is made before the ad is created, so a second startLoad for the same ad
            // unit takes the failure branch while this instance is alive.
            registry.instances[adUnitId] = WeakReference(this)
            val listener = AppLovinAdListener()
            rewardedAd = MaxRewardedAd.getInstance(adUnitId)
            talneTixMonitor = TalneTixServiceProvider.service.monitor(
                TalneTixAdInfo(
                    ad = rewardedAd!!,
                    adUnitId = rewardedAd!!.adUnitId,
                    adType = AdType.REWARDED,
                    mediation = TalneTixMediation.MAX
                )
            )
            // The monitor is started with the inner listener as both ad listener and monitor
            // listener. The object it returns is installed on the MAX ad, so load and show
            // callbacks reach AppLovinAdListener through the monitor, while revenue callbacks go
            // to it directly.
            val qualityListener = talneTixMonitor?.start(listener, listener) as MaxRewardedAdListener
            rewardedAd?.setListener(qualityListener)
            rewardedAd?.setRevenueListener(listener)
            if (disableAutoRetries) {
                XMediatorLogger.debug(category) { "DisablingAutoRetries" }
                rewardedAd?.setExtraParameter("disable_auto_retries", "true")
            }
            // Set once per startLoad, after the auto-retry flag, unlike localExtraParams, which
            // load sets again each time.
            loadExtraParams.forEach {
                rewardedAd?.setExtraParameter(it.key, it.value)
            }
            load()
        }
    }

    override fun destroy() {
        if (DebugFlags.enableWebViewButtonDetection) {
            AppLovinWebViewDetector.reset()
        }
        // Releases this instance's claim so a later startLoad for the same id can succeed.
        // Listeners set by callers stay in place, but with the MAX ad and the monitor cleared,
        // isReady returns false and showAd reports Blocked.
        registry.remove(adUnitId, this)
        adLoadListener = null
        expirationRelay.listener = null
        talneTixMonitor = null
        rewardedAd = null
    }

    private fun showAd(activity: Activity, adSpace: String?) {
        // Copied to a local so the nullable field is read once and can be smart-cast inside the
        // check.
        val talneTixMonitor = talneTixMonitor
        // A null monitor, before startLoad or after destroy, fails this check and leads to the
        // Blocked error below.
        if (talneTixMonitor?.canShow() == true) {
            if (DebugFlags.enableWebViewButtonDetection) {
                val debugTag = "${describe()} ButtonDetect"
                // With the debug flag on, a button detector is attached for this show; hiding,
                // display failure and destroy each reset it.
                AppLovinWebViewDetector.init(
                    activity.application,
                    category,
                    debugTag,
                    DebugFlags.enableVisualButtonDebugging
                ) { type ->
                    XMediatorLogger.debug(category) { "$debugTag: type=$type" }
                }
            }
            // A non-null adSpace selects the MAX overload that takes a placement name; show passes
            // null and show(activity, adSpace) passes the ad space.
            if (adSpace == null) rewardedAd?.showAd(activity) else rewardedAd?.showAd(adSpace, activity)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"))
        }
    }

    private fun describe(): String {
        return "Bid id:  $adUnitId ad type: Rewarded"
    }

    private inner class AppLovinAdListener : MaxRewardedAdListener, MaxAdRevenueListener, TalneTixAdMonitorListener {
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { "${describe()} Loaded: ${ad.networkName}" }
            XMediatorLogger.info(Category.maxWTag) { "OnAdLoaded: ${ad.networkName}" }
            adLoadListener?.onLoaded(ad)
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { "${describe()} AdLoadError: ${error.code} ${error.message}" }
            XMediatorLogger.info(Category.maxWTag) { "OnAdLoadFailed: ${error.code} ${error.message}" }
            // Dropping the claim here lets a retry claim the same ad unit again.
            registry.remove(this@AppLovinRewardedAd.adUnitId, this@AppLovinRewardedAd)
            adLoadListener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "AdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "Showed" }
            showListener?.onShowed()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "AdHidden" }
            if (DebugFlags.enableWebViewButtonDetection) {
                AppLovinWebViewDetector.reset()
            }
            // The ad unit is freed for the next instance before the show listener hears of the
            // dismissal.
            registry.remove(this@AppLovinRewardedAd.adUnitId, this@AppLovinRewardedAd)
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "AdDisplayFailed: ${error.code} ${error.message}" }
            if (DebugFlags.enableWebViewButtonDetection) {
                AppLovinWebViewDetector.reset()
            }
            // The unqualified adUnitId resolves to the outer class field, the same value the other
            // callbacks qualify explicitly.
            registry.remove(adUnitId, this@AppLovinRewardedAd)
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            XMediatorLogger.debug(category) { "UserRewarded" }
            rewardListener?.onEarnReward()
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "AdRevenuePaid: ${ad.revenue}" }
            val info = ad.toImpressionInfo()
            if (DebugFlags.enableWebViewButtonDetection) {
                // A copy, so adding the key leaves info.extras itself unchanged.
                val extras = HashMap(info.extras)
                // Creative type detected during the show: 0 = call to action, 1 = next button
                extras["creative_type"] = when (InitStatusHolder.status.ordinal) {
                    // For example, ordinal 1 gives "nxt", and any ordinal above 1 gives "unk".
                    0 -> "cta"
                    1 -> "nxt"
                    else -> "unk"
                }
                XMediatorLogger.debug(category) { "Rewarded ImpressionInfo: $extras" }
                showListener?.onNetworkImpression(AdapterImpressionInfo(info.ecpm, extras))
            } else {
                showListener?.onNetworkImpression(info)
            }
        }

        override fun onAdBlocked(ad: TalneTixAdInfo) {
            XMediatorLogger.info(category) { "AdBlocked: ${ad.adUnitId}" }
            // A block by the ad-quality monitor is reported as an expiration; if no expiration
            // listener is set yet, the relay keeps it until one is.
            expirationRelay.onExpired(AdapterExpirationInfo())
        }
    }
}
