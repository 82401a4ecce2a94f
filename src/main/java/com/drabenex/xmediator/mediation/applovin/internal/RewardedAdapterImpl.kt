/*
 * Exposes a post-bid AppLovinRewardedAd as a mediation RewardedAdapter, as InterstitialAdapterImpl
 * does for the interstitial; the reward listener is the ad's own too.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

/**
 * Like the interstitial adapter, it stores nothing itself. All four listener properties delegate
 * to the wrapped rewarded ad, so whatever the mediation layer sets is what the ad calls back into.
 */
internal class RewardedAdapterImpl(private val rewarded: AppLovinRewardedAd) :
    RewardedAdapter(), ShowableFromAdSpace, Expirable {

    override var loadListener: LoadableListener?
        get() = rewarded.loadListener
        set(value) {
            rewarded.loadListener = value
        }

    override var showListener: AdapterShowListener?
        get() = rewarded.showListener
        set(value) {
            rewarded.showListener = value
        }

    /**
     * The reward listener lives on the ad as well, so rewards reach the listener that is current
     * when the ad fires them, even if it was set after load.
     */
    override var rewardListener: RewardListener?
        get() = rewarded.rewardListener
        set(value) {
            rewarded.rewardListener = value
        }

    override var expirationListener: AdapterExpirationListener?
        get() = rewarded.expirationListener
        set(value) {
            rewarded.expirationListener = value
        }

    override fun isReady(): Boolean = rewarded.isReady()

    override fun onLoad() {
        // startLoad gets an anonymous AdLoadListener. It translates the MAX result into the core
        // listener calls and reads loadListener only at callback time.
        rewarded.startLoad(object : AppLovinRewardedAd.AdLoadListener {
            override fun onLoaded(ad: MaxAd) {
                // The load info holds the MaxAd's creative id, its network name and the value of
                // ad.getPrice() under "reported_ecpm".
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        creativeId = ad.creativeId,
                        networkName = ad.networkName,
                        extras = mapOf("reported_ecpm" to ad.getPrice())
                    )
                )
            }

            override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
                // The load error is forwarded as is; if no listener is set it is dropped.
                loadListener?.onFailedToLoad(error)
            }
        })
    }

    override fun showAd(activity: Activity) = rewarded.show(activity)

    /**
     * The ad-space variant passes adSpace to the ad's show; showAd uses the overload without it.
     */
    override fun show(activity: Activity, adSpace: String) = rewarded.show(activity, adSpace)

    /**
     * onDestroy only destroys the wrapped rewarded ad.
     */
    override fun onDestroy() = rewarded.destroy()
}
