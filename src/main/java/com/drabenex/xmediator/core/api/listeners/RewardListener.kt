/*
 * Told when the user has earned the reward of a rewarded ad.
 */
package com.drabenex.xmediator.core.api.listeners

public interface RewardListener {
    public fun onEarnedReward()
}
