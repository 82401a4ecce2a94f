/*
 * Logs a paid event's micros and currency and forwards it, with the interstitial's
 * skipNetworkImpression setting, to reportPaidEvent for the owning InterstitialAdapterImpl.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class InterstitialPaidEventListener(
    private val adapter: InterstitialAdapterImpl
) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.log { "onPaidEvent: ${value.valueMicros} ${value.currencyCode}" }
        adapter.reportPaidEvent(adapter.logger, adapter.loadParams.reportPaidEventEnabled, value)
    }
}
