/*
 * The parts of a waterfall event payload (AdEventDto.Waterfall): one instance's result, a
 * discarded cached instance, the waterfall's cache info, the show details and the ad lifecycle's
 * times.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.google.gson.annotations.SerializedName

/** One waterfall instance that ran: its id, network, eCPM, how long it took and how it ended. */
internal class InstanceDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("network")
    private val network: String,
    @SerializedName("ecpm")
    private val ecpm: Float?,
    @SerializedName("latency")
    private val latency: Long,
    @SerializedName("result")
    private val result: String,
)

/** A success reports its eCPM and network name; a failure the kind of its error. */
internal fun WaterfallInstanceResult.TimedInstanceResult.toResultDto() = when (this) {
    is WaterfallInstanceResult.Success -> InstanceDto(
        information.id, networkName, ecpm, latency.inWholeMilliseconds, "success"
    )
    is WaterfallInstanceResult.Failure -> InstanceDto(
        information.id,
        information.adNetwork,
        information.ecpm,
        latency.inWholeMilliseconds,
        when (error) {
            InstanceError.Timeout -> "timeout"
            InstanceError.Skipped -> "skipped"
            InstanceError.InvalidClassname -> "invalid_classname"
            is InstanceError.AdapterError -> "adapter_error"
        }
    )
}

internal class DiscardedInstanceDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("loss_ecpm")
    private val lossEcpm: Float,
    @SerializedName("notify_params")
    private val notifyParams: Map<String, Any>?,
)

internal class WaterfallInfoDto(
    @SerializedName("cache_info")
    private val cacheInfo: String?,
)

internal class ShowDetailsDto(
    @SerializedName("close_forced")
    private val closeForced: Boolean?,
    @SerializedName("show_delay")
    private val showDelay: Long?,
    @SerializedName("time_to_show")
    private val timeToShow: Long,
    @SerializedName("time_to_close")
    private val timeToClose: Long?,
    @SerializedName("error_reason")
    private val errorReason: String?,
    @SerializedName("creative_type")
    private val creativeType: String?,
)

internal class AdLifecycleDto(
    @SerializedName("ad_readiness_report")
    private val adReadinessReport: AdReadinessReportDto?,
    @SerializedName("time_to_load")
    private val timeToLoad: Long?,
    @SerializedName("open_span_ms")
    private val openSpanInMs: Long,
    @SerializedName("event_date")
    private val eventDate: Long?,
)

/** When an ad was marked ready and how its waterfall stood then; load times in milliseconds. */
internal class AdReadinessReportDto(
    @SerializedName("readiness_mark_time")
    private val readinessMarkTime: Long,
    @SerializedName("waterfall_status")
    private val waterfallStatus: String,
    @SerializedName("waterfall_placement")
    private val waterfallPlacement: String,
    @SerializedName("first_load_time")
    private val firstLoadTime: Long?,
    @SerializedName("last_load_time")
    private val lastLoadTime: Long?,
)

/**
 * What a waterfall event says of instances beyond its own waterfall: the result type of its
 * instances, and none extra.
 */
internal object WaterfallDefaults {
    const val label = "waterfall"
    val instanceResults: List<InstanceDto> = emptyList()
    const val description = "none"
}
