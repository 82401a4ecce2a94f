/*
 * Extends an initializable network with factories that create bidder adapters for each ad format.
 * Every default returns UnsupportedType, so a network overrides only the formats it bids on.
 */
package com.drabenex.xmediator.core.domain.prebid.adapters

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration

interface ClientBidderNetwork : InitializableNetwork {
    /**
     * Banner takes its own configuration type, while interstitial and video share
     * BidderConfiguration.
     */
    suspend fun createBannerBidderAdapter(config: BannerBidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }

    suspend fun createInterstitialBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }

    suspend fun createVideoBidderAdapter(config: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> {
        return Either.Error(AdapterLoadError.UnsupportedType)
    }
}
