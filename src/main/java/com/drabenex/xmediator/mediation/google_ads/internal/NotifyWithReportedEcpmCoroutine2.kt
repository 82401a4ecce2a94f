/*
 * Reports a loaded rewarded ad together with the eCPM from the adapter's ecpmCalculator, passing
 * null when no eCPM is calculated.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

internal suspend fun AdMobRewardedAdapter.notifyWithReportedEcpm(rewardedAd: RewardedAd) {
    val calculatedEcpm = ecpmCalculator.calculateEcpm(rewardedAd)
    notifyLoaded(
        responseInfo = rewardedAd.responseInfo,
        logger = logger,
        networkEcpm = calculatedEcpm?.value
    )
}
