/*
 * Logs a paid event's micros and currency and forwards it to reportPaidEvent for the
 * GoogleAdsInterstitialAdapter it holds, with that adapter's skipNetworkImpression setting.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

internal class BannerPaidEventListener(
    private val adapter: GoogleAdsInterstitialAdapter
) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.log { "onPaidEvent: ${value.valueMicros} ${value.currencyCode}" }
        adapter.reportPaidEvent(adapter.logger, adapter.loadParams.skipNetworkImpression, value)
    }
}
