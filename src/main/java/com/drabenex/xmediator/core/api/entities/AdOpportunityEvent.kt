/*
 * A moment where the app could show an ad of a format, tracked whether or not an ad is shown;
 * the opportunity id names the ad space of that moment.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

public data class AdOpportunityEvent internal constructor(
    val adType: AdType,
    val adSpace: String?,
) {
    public companion object {
        @JvmStatic
        @JvmOverloads
        public fun interstitial(opportunityId: String? = null): AdOpportunityEvent =
            AdOpportunityEvent(AdType.INTERSTITIAL, opportunityId)
    }
}
