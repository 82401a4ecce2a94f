package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitMode
import com.google.gson.annotations.SerializedName

internal data class PartnerInitDTO(
    @SerializedName("id")
    private var id: String,
    @SerializedName("name")
    private var name: String,
    @SerializedName("classname")
    private var classname: String,
    @SerializedName("params")
    private var params: Map<String, Any>,
    @SerializedName("bid_config")
    private var bidConfig: Map<String, List<BidSlotDto>>?,
    @SerializedName("init_timeout")
    private var initTimeout: Long?,
    @SerializedName("early_init")
    private var earlyInit: Boolean,
    @SerializedName("mode")
    private var mode: String
) {

    fun toDomain(): BidInstance {
        // A missing init_timeout becomes 5000L and mode goes through InitMode.fromValue;
        // bid_config keeps its keys but drops any slot whose mapped adType is null, so a key can
        // end up with an empty list, and a null config stays null.
        return BidInstance(
            id,
            name,
            classname,
            params,
            bidConfig?.mapValues { entry -> entry.value.map(BidSlotDto::toDomain).filter { it.adType != null } },
            initTimeout ?: 5000L,
            earlyInit,
            InitMode.fromValue(mode)
        )
    }
}
