/*
 * Forwards each paid event from the Google SDK to the app-open adapter's reportPaidEvent, passing
 * the adapter's logger and the impression-tracking flag read from its load parameters at event
 * time.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class AdValueListener(private val adapter: GoogleAppOpenAdapter) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.log { "onPaidEvent: $value" }
        val trackImpressions = adapter.loadParams.reportPaidEventEnabled
        adapter.reportPaidEvent(adapter.logger, trackImpressions, value)
    }
}
