/*
 * Exposes the AppLovinRewardedAd found at params.rewarded.maxRewarded through the RewardedAdapter
 * base class, forwarding show, readiness, listener and destroy calls to it. onLoad starts no
 * request and reports success only if that ad is already ready.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class AppLovinRewardedAdapter(params: RewardedParams) : RewardedAdapter() {

    private val state = params.rewarded

    override fun onLoad() {
        if (isReady())
            // Bid id and eCPM come from state.loadedAd when it is present; otherwise an
            // AdapterLoadInfo with its defaults is sent.
            loadListener?.onLoaded(state.loadedAd?.let { AdapterLoadInfo(it.creativeId, it.networkName) } ?: AdapterLoadInfo())
        else
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
    }

    override fun showAd(activity: Activity) {
        state.maxRewarded.show(activity)
    }

    override fun isReady() = state.maxRewarded.isReady()

    /**
     * Listeners are stored on the wrapped ad, so whatever is set here is what that ad's callbacks
     * use.
     */
    override var showListener: AdapterShowListener?
        get() = state.maxRewarded.showListener
        set(value) {
            state.maxRewarded.showListener = value
        }

    override var rewardListener: RewardListener?
        get() = state.maxRewarded.rewardListener
        set(value) {
            state.maxRewarded.rewardListener = value
        }

    override fun onDestroy() {
        state.maxRewarded.destroy()
    }
}
