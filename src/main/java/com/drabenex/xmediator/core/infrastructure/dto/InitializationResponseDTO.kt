/*
 * The backend's answer to xmediator/init: the networks to initialize (each with the class name of
 * its adapter and its parameters), the time allowed for their initialization and the ad-quality
 * service to start, if any, the capping rules of the app's ads, how tracking events are batched,
 * the ad repository settings and the time the prebid auction may take.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingDefaults
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.gson.annotations.SerializedName

internal class InitializationResponseDTO(
    @SerializedName("networks")
    private val networks: List<PartnerInitDTO>?,
    @SerializedName("init_timeout")
    private val initTimeout: Long?,
    @SerializedName("ad_quality")
    private val adQuality: PartnerInitDTO?,
    @SerializedName("scope")
    private val scope: String? = null,
    @SerializedName("capping_rules")
    private val cappingRules: List<CappingRuleDto>? = null,
    @SerializedName("ad_repository")
    private val adRepository: AdRepositoryConfigDTO? = null,
    @SerializedName("tracking")
    private val tracking: BatchNotifierConfigDTO? = null,
    @SerializedName("auction_timeout")
    private val auctionTimeout: Long? = null,
) {
    fun toDomain() = InitializationResponse(
        instances = networks.orEmpty().map(PartnerInitDTO::toDomain),
        timeout = initTimeout ?: 10_000L,
        talneTixConfiguration = adQuality?.toDomain(),
        scope = scope,
        cappingConfig = CappingDefaults.defaultConfig.copy(rules = with(CappingMapper) { cappingRules.toCappingRules() }),
        adRepository = adRepository?.toDomain(),
        trackingConfig = tracking?.toTrackingConfig(),
        trackingEvents = tracking?.toEvents(),
        auctionTimeout = auctionTimeout ?: 5000L,
    )
}

internal class BidSlotDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("bid_id")
    private val bidId: String?,
    @SerializedName("bid_type")
    private val bidType: String?,
    @SerializedName("request_id")
    private val requestId: String?,
    @SerializedName("ad_type")
    private val adType: String?,
) {
    fun toDomain() = BidSlot(
        id = id,
        bidID = bidId ?: id,
        bidType = BidType.entries.firstOrNull { it.name.equals(bidType, ignoreCase = true) },
        requestId = requestId.orEmpty(),
        adType = AdType.entries.firstOrNull { it.value == adType },
    )
}
