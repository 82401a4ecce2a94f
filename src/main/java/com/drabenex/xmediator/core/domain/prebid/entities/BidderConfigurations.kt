/*
 * What the core hands a network when it asks for a bidder: the slot to bid for (and the banner
 * size, for banners), and what a server-side bidder answers: the parameters the backend's auction
 * needs from the network (e.g. its buyer token).
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

data class BidderConfiguration(val bidSlot: BidSlot)

data class BannerBidderConfiguration(val bannerSize: BannerSize, val bidSlot: BidSlot)

data class ServerBidderAdapterResponse(val params: Map<String, Any>)
