/*
 * Loads and shows an AppLovin incentivized interstitial for one zone, and uses a registry shared
 * by every instance so that only one adapter holds a given zone at a time. onLoad claims the zone
 * and preloads, and AdLoadListener reports the result to loadListener. showAd hands a new
 * RewardTracker and AdDisplayClickListener to the SDK, then releases the claim. adHidden grants
 * the reward only when the tracker saw both server verification and full playback, and then
 * reports dismissal. onDestroy releases the zone if this instance still holds it.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.content.Context
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinRewardedAdapter2(
    private val loadParams: AppLovinLoadParams,
    private val context: Context,
) : RewardedAdapter() {

    companion object {
        /**
         * The registry lives in the companion object, so every adapter instance sees the same zone
         * claims; releases lock on this object.
         */
        private val registry = PreloadedAdStore()
    }

    private var interstitial: AppLovinIncentivizedInterstitial? = null
    /**
     * True from a successful tryAcquire until showAd releases the zone; it decides whether this
     * instance may clear the registry entry.
     */
    private var zoneClaimed = false

    override fun isReady(): Boolean {
        // Returns false before onLoad creates the interstitial and whenever this instance lost the
        // zone to another adapter.
        return interstitial?.isAdReadyToDisplay ?: false
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::onDestroy" }
        // Only the claim holder clears the entry, so an adapter that lost the contention never
        // frees a zone another adapter is using.
        if (zoneClaimed) {
            // Free the zone so another adapter can load it
            synchronized(registry) {
                registry.adsByZone[loadParams.zoneId]!!.inUse = false
            }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.applovinTag) { "[AppLovinRewardedAdapter] load ${loadParams.zoneId}" }
        zoneClaimed = registry.tryAcquire(loadParams.zoneId)
        if (zoneClaimed) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovinRewardedAdapter] onLoad - ad with zone=${loadParams.zoneId} has been acquired" }
            val inst = AppLovinIncentivizedInterstitial(loadParams.zoneId, AppLovinSdk.getInstance(context))
            // The interstitial is stored only after preload is started, so isReady keeps returning
            // false until this assignment.
            inst.preload(AdLoadListener())
            this.interstitial = inst
        } else {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovinRewardedAdapter] onLoad - ad with zone=${loadParams.zoneId} is already acquired by another adapter" }
            // Losing the claim fails the load at once, with no SDK request.
            this.loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(message = "ALREADY_LOADED")
            )
        }
    }

    override fun showAd(activity: Activity) {
        XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::onShowed" }
        // Null here means onLoad never ran or did not win the zone.
        if (interstitial == null) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] no interstitial?" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(message = "NO_LONGER_AVAILABLE")
            )
            return
        }

        // A new tracker for each show means both reward flags start false on every display; it
        // serves as both the reward listener and the playback listener.
        val rewardListener = RewardTracker()
        val eventListeners = AdDisplayClickListener(this, rewardListener)

        // Arguments go in this order: reward listener, playback listener, display listener, click
        // listener.
        interstitial?.show(
            activity,
            rewardListener,
            rewardListener,
            eventListeners,
            eventListeners
        )
        XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::onShowed - show requested" }

        // The zone is freed once the show is requested, not on dismissal, and zoneClaimed is then
        // cleared so a later onDestroy does not release it again.
        if (zoneClaimed) {
            // Free the zone so another adapter can load it
            synchronized(registry) {
                registry.adsByZone[loadParams.zoneId]!!.inUse = false
            }
        }
        zoneClaimed = false
    }

    inner class AdLoadListener : com.applovin.sdk.AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::adReceived $appLovinAd" }
            // This only reports success; readiness is checked separately through isReady.
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::failedToReceiveAd $errorCode" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(code = errorCode)
            )
        }
    }

    internal class RewardTracker : com.applovin.sdk.AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
        /**
         * Set by the server-side verification callback; rejection, over-quota and validation
         * failure leave it false.
         */
        var rewardVerified = false
        var fullyWatched = false
        override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] rewardedAdapter:adRewardsWithUserInfo: $ad map=$response" }
            rewardVerified = true
        }

        override fun validationRequestFailed(appLovinAd: AppLovinAd?, errorCode: Int) {
            XMediatorLogger.error(Category.applovinTag) { "[AppLovin] rewardedAdapter:validationRequestFailedWithError: errorCode=$errorCode" }
        }

        override fun userOverQuota(appLovinAd: AppLovinAd?, map: MutableMap<String, String>?) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] userOverQuota: $appLovinAd map=$map" }
        }

        override fun userRewardRejected(appLovinAd: AppLovinAd?, map: MutableMap<String, String>?) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] userRewardRejected: $appLovinAd map=$map" }
        }

        override fun videoPlaybackBegan(appLovinAd: AppLovinAd?) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] videoPlaybackBegan: $appLovinAd" }
        }

        override fun videoPlaybackEnded(appLovinAd: AppLovinAd?, percentViewed: Double, wasFullyWatched: Boolean) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] rewardedAdapter:rewardedVideoEndedAtPercentage: $appLovinAd fullyWatched=$wasFullyWatched" }
            // Each playback end overwrites the value, so the last report decides the reward.
            fullyWatched = wasFullyWatched
        }
    }

    internal class AdDisplayClickListener(
        adapter: AppLovinRewardedAdapter2,
        private val rewardHandler: RewardTracker
    ) : AppLovinAdDisplayListener, com.applovin.sdk.AppLovinAdClickListener {
        /**
         * The SDK holds this listener, but the weak reference does not keep the adapter reachable;
         * once the adapter is collected, these callbacks only log.
         */
        private val adapterRef: WeakReference<AppLovinRewardedAdapter2> = WeakReference(adapter)

        override fun adClicked(appLovinAd: AppLovinAd?) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::adClicked $appLovinAd" }
            adapterRef.get()?.let { adapter -> adapter.showListener?.onClicked() }
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::adDisplayed $ad" }
            adapterRef.get()?.let { adapter -> adapter.showListener?.onShowed() }
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.applovinTag) { "[AppLovin] AppLovinRewardedAdapter::adHidden $ad" }
            adapterRef.get()?.let { adapter ->
                if (rewardHandler.rewardVerified && rewardHandler.fullyWatched) {
                    adapter.rewardListener?.onEarnReward()
                }
                // Dismissal is reported after the reward check, so onEarnReward always comes
                // before onDismissed.
                adapter.showListener?.onDismissed()
            }
        }
    }
}
