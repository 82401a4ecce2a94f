/*
 * Reports each banner paid event to the adapter's show listener as an impression worth valueMicros
 * divided by 1000, but only when the load parameters enable impression tracking. Otherwise it just
 * logs the event.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class AdPaidEventListener(private val adapter: BannerAdapterImpl) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.log { "onPaidEvent: $value" }
        val trackImpressions = adapter.loadParams.reportPaidEventEnabled
        val logger = adapter.logger
        if (trackImpressions) {
            // The listener is read on every event, so one attached after loading still receives
            // later impressions, and a missing one is logged instead.
            val adapterListener = adapter.showListener
            if (adapterListener != null) {
                adapterListener.onNetworkImpression(AdapterImpressionInfo(value.valueMicros.toFloat() / 1000f, emptyMap()))
            } else {
                logMissingListener(logger, "onPaidEvent")
            }
        }
    }
}
