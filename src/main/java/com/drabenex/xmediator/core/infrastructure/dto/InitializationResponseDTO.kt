/*
 * The backend's answer to xmediator/init: the networks to initialize (each with the class name of
 * its adapter and its parameters), the time allowed for their initialization and the ad-quality
 * service to start, if any.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.google.gson.annotations.SerializedName

internal class InitializationResponseDTO(
    @SerializedName("networks")
    private val networks: List<PartnerInitDTO>?,
    @SerializedName("init_timeout")
    private val initTimeout: Long?,
    @SerializedName("ad_quality")
    private val adQuality: PartnerInitDTO?,
) {
    fun toDomain() = InitializationResponse(
        instances = networks.orEmpty().map(PartnerInitDTO::toDomain),
        timeout = initTimeout ?: 10_000L,
        talneTixConfiguration = adQuality?.toDomain(),
    )
}

internal class BidSlotDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("ad_type")
    private val adType: String?,
) {
    fun toDomain() = com.drabenex.xmediator.core.domain.initialization.entities.BidSlot(
        id = id,
        adType = com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType.entries.firstOrNull { it.value == adType },
    )
}
