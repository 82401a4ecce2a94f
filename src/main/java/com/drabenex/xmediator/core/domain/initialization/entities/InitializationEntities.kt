/*
 * What the init answer means to the core: the network instances to initialize, each named by
 * the class of its adapter (bidders with their bid slots per placement and their bidding mode), how
 * long their initialization and the prebid auction may take, the capping settings, the tracking
 * config (none when the answer carries no tracking block) and the ad repository settings.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.tracking.Events
import com.drabenex.xmediator.core.domain.tracking.TrackingConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class InitializationResponse(
    val instances: List<BidInstance>,
    val timeout: Long,
    val talneTixConfiguration: BidInstance? = null,
    val scope: String? = null,
    val cappingConfig: CappingConfig = CappingDefaults.defaultConfig,
    val adRepository: AdRepositoryConfig? = null,
    val trackingConfig: TrackingConfig? = null,
    val trackingEvents: Events? = null,
    /** How long a bidder may take to start and bid (client) or give its tokens (server). */
    val auctionTimeout: Long = 5000L,
)

internal data class BidInstance(
    val id: String,
    val name: String,
    val className: String,
    val params: Map<String, Any>,
    val bidConfig: Map<String, List<BidSlot>>?,
    val initTimeout: Long,
    val earlyInit: Boolean,
    val mode: InitMode,
) {
    val network: String get() = name
    val enabled: Boolean get() = mode != InitMode.DISABLED
}

/**
 * One bidding slot of a network instance for an ad format: the network's bid id and the kind of
 * creative it bids with.
 */
data class BidSlot(
    val id: String,
    val bidID: String,
    val bidType: BidType?,
    val requestId: String,
    val adType: AdType?,
)

enum class BidType { VAST, MRAID }

internal enum class InitMode(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
    CLIENT_BIDDING("client_bidding"),
    CLIENT_AGGREGATOR("client_aggregator"),
    SERVER_BIDDING("server_bidding");

    companion object {
        fun fromValue(value: String): InitMode = entries.firstOrNull { it.value == value } ?: ENABLED
    }
}

enum class InitializationStatus { NOT_ATTEMPTED, INITIALIZING, INITIALIZED, FAILED }
