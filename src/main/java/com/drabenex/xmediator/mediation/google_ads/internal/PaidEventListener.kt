/*
 * Reports the paid events of a native ad as network impressions when the holder's load parameters
 * enable paid events, and logs when no show listener is attached.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class PaidEventListener(
    private val holder: GoogleAdsNativeAdapter
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        holder.logger.logEvent { "Paid event: ${adValue.valueMicros} ${adValue.currencyCode}" }
        holder.loadParams.run {
            // With paid events off, the event is only logged.
            if (reportPaidEventEnabled) {
                holder.showListener?.run {
                    onNetworkImpression(
                        AdapterImpressionInfo(
                            ecpm = adValue.valueMicros / 1000.0f,
                            extras = emptyMap()
                        )
                    )
                } ?: logMissingListener(holder.logger, "onPaidEvent")
            }
        }
    }
}
