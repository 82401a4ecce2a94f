/*
 * Forwards AdMob's reward callback to the owner's reward listener after logging it; the reward
 * item's type and amount are ignored.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

internal class OnUserEarnedRewardAdapter(
    private val owner: GoogleRewardedAdapter
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        owner.logger.trackEvent { "onUserEarnedReward" }
        owner.rewardListener?.onEarnReward() ?: logMissingListener(owner.logger, "onEarnReward")
    }
}
