/*
 * Passes a reward earned during a rewarded show to the adapter's rewardListener. When no listener
 * is set, the gap is logged under onEarnReward instead, and the RewardItem is never read.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

internal class RewardEarnedListener(private val adapter: GoogleRewardedAdapter2) :
    OnUserEarnedRewardListener {

    override fun onUserEarnedReward(it: RewardItem) {
        adapter.logger.debug { "User REWARDED." }
        val rewardListener = adapter.rewardListener
        if (rewardListener != null) {
            rewardListener.onEarnReward()
        } else {
            logMissingListener(adapter.logger, "onEarnReward")
        }
    }

}
