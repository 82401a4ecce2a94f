/*
 * Holds the RewardedAdLoader that is passed along as rewarded-ad parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class RewardedParams(val rewarded: RewardedAdLoader2)
