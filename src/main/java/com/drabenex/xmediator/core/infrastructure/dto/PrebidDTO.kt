/*
 * Describes one prebid result in JSON form: an id and a params map, with instance id, type, ecpm,
 * latency and error each allowed to be null. The waterfall request carries one per client bid
 * (type "client": the bidding instance, its slot, the bid's eCPM and params) and one per server
 * bidder (type "server": the bidding instance and the tokens the backend's auction bids with).
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.google.gson.annotations.SerializedName

data class PrebidDTO(
    @SerializedName("id")
    private val id: String,
    @SerializedName("instance_id")
    private val instanceId: String?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("ecpm")
    private val ecpm: Float?,
    @SerializedName("params")
    private val params: Map<String, Any>,
    @SerializedName("latency")
    private val latency: Long?,
    @SerializedName("error")
    private val error: String?,
) {
    companion object {
        internal fun from(bids: BidResults): List<PrebidDTO> =
            bids.clientBidResults.map { outcome ->
                val bid = (outcome.result as? Either.Success)?.value
                PrebidDTO(
                    outcome.bidderInfo.id,
                    outcome.bidderInfo.slot?.id,
                    "client",
                    bid?.ecpm,
                    bid?.params.orEmpty(),
                    outcome.elapsed.millis,
                    (outcome.result as? Either.Error)?.error?.toString(),
                )
            } + bids.serverBidResults.map { result ->
                PrebidDTO(
                    result.bidderIdentifier.id,
                    null,
                    "server",
                    null,
                    (result.result as? Either.Success)?.value?.params.orEmpty(),
                    result.duration.millis,
                    (result.result as? Either.Error)?.error?.toString(),
                )
            }
    }
}
