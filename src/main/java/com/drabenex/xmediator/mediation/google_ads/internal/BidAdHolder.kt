/*
 * A banner won in client bidding as the banner bid cache keeps it: the loaded view and the bid
 * response it answered with, so a later getBids for the same slot reuses both.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.google.android.gms.ads.AdView

internal data class BidAdHolder(
    val adView: AdView,
    val response: BidderAdapterResponse,
)
