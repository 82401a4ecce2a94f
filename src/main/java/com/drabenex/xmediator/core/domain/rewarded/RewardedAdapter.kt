/*
 * A network's rewarded ad: a full-screen ad that also tells rewardListener when the user has
 * earned the reward.
 */
package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable

interface RewardListener {
    fun onEarnReward()
}

abstract class RewardedAdapter : InterstitialAdapter(), Rewardable {
    override var rewardListener: RewardListener? = null
}
