/*
 * What every Google ad request carries besides its ad unit: the custom targeting of the load
 * params, and the consent extras the AdMob adapter reads (non-personalized ads without consent,
 * restricted data processing when the user opted out of sale).
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import java.lang.ref.WeakReference

internal fun configure(builder: AdRequest.Builder, adRequestParams: Map<String, Any?>) {
    for ((key, value) in adRequestParams) {
        when (value) {
            null -> Unit
            is List<*> -> builder.addCustomTargeting(key, value.map { it.toString() })
            else -> builder.addCustomTargeting(key, value.toString())
        }
    }
}

internal fun addConsentToBundle(bundle: Bundle, consent: Consent2, activityRef: WeakReference<Activity>) {
    if (consent.hasUserConsent == false) {
        bundle.putString("npa", "1")
    }
    if (consent.doNotSell == true) {
        bundle.putInt("rdp", 1)
    }
}
