/*
 * Forwards each paid event on a rewarded ad to GoogleRewardedAdapter2.reportPaidEvent, together
 * with the value and the load-time reportPaidEventEnabled flag.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class RewardedPaidEventListener(private val adapter: GoogleRewardedAdapter2) :
    OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        adapter.logger.debug { "Paid event $adValue" }

        val reportPaidEventEnabled = adapter.loadParams.reportPaidEventEnabled

        adapter.reportPaidEvent(adapter.logger, reportPaidEventEnabled, adValue)
    }

}
