/*
 * When impression tracking is on, reports each paid event to the state's show listener as an
 * impression worth valueMicros divided by 1000, so 2500 micros reports 2.5. With no listener it
 * logs the missing listener, and with tracking off it only logs the event.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class FullscreenPaidEventListener(
    private val state: BannerAdState,
) :
    OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        state.logger.log { "onPaidEvent: $value" }
        val trackImpressions = state.loadParams.reportPaidEventEnabled
        val logger = state.logger
        if (trackImpressions) {
            val adapter = state.showListener
            if (adapter != null) {
                adapter.onNetworkImpression(AdapterImpressionInfo(value.valueMicros.toFloat() / 1000f, emptyMap()))
            } else {
                logMissingListener(logger, "onPaidEvent")
            }
        }
    }
}
