/*
 * Reads the ad source name of the adapter that loaded an ad, taking it from a Google Mobile Ads
 * ResponseInfo.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.ResponseInfo

internal fun ResponseInfo.resolveAdSourceName(): String? {
    val adSourceName = this.loadedAdapterResponseInfo?.adSourceName
    // An empty source name falls back to the adapter class name
    if (adSourceName != null && adSourceName.isEmpty()) {
        return this.loadedAdapterResponseInfo?.adapterClassName
    }
    // This is null when the response has no loaded adapter info.
    return adSourceName
}
