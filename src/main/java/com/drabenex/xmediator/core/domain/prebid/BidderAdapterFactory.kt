/*
 * Makes the client bidder of a network for the format being loaded: a banner bidder for the
 * banner's size, an interstitial bidder, or a video bidder for rewarded ads; the network answers
 * UnsupportedType for a format it does not bid on, and so does every other format.
 */
package com.drabenex.xmediator.core.domain.prebid

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class BidderAdapterFactory(private val adType: AdType, private val bannerSize: BannerSize?) {

    /**
     * The consent is the one the request was made under; the networks' bidders take theirs from
     * their own initialization.
     */
    suspend fun request(
        network: ClientBidderNetwork,
        slot: BidSlot,
        @Suppress("UNUSED_PARAMETER") configuration: ConsentConfiguration,
    ): Either<AdapterLoadError, BidderAdapter> = when (adType) {
        AdType.BANNER -> bannerSize?.let { network.createBannerBidderAdapter(BannerBidderConfiguration(it, slot)) }
            ?: AdapterLoadError.UnsupportedType.error()
        AdType.INTERSTITIAL -> network.createInterstitialBidderAdapter(BidderConfiguration(slot))
        AdType.REWARDED -> network.createVideoBidderAdapter(BidderConfiguration(slot))
        else -> AdapterLoadError.UnsupportedType.error()
    }
}

/** Makes the server bidder of a network for the format being loaded, as the client one above. */
internal class ServerBidderAdapterFactory(private val adType: AdType) {

    fun create(network: ServerBidderNetwork): Either<AdapterLoadError, ServerBidderAdapter> = when (adType) {
        AdType.BANNER -> network.createBannerServerBidderAdapter()
        AdType.INTERSTITIAL -> network.createInterstitialServerBidderAdapter()
        AdType.REWARDED -> network.createVideoServerBidderAdapter()
        else -> AdapterLoadError.UnsupportedType.error()
    }
}
