/*
 * Models the outcome of each ad instance in a waterfall: never reached, loaded, or failed, with
 * the loaded and failed variants also carrying the attempt's latency.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import kotlin.time.Duration

sealed class WaterfallInstanceResult {

    abstract val information: AdInstanceInformation

    data class Unused(
        override val information: AdInstanceInformation
    ) : WaterfallInstanceResult()

    sealed class TimedInstanceResult : WaterfallInstanceResult() {
        abstract val latency: Duration
    }

    data class Success(
        override val information: AdInstanceInformation,
        override val latency: Duration,
        val subNetwork: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mapping: NetworkMapping,
    ) : TimedInstanceResult() {

        val networkName: String
            get() {
                // The lookup key is the reported sub-network only when helperGoodEnable is set and
                // one exists, otherwise the instance's adNetwork; it is then mapped to a display
                // name, falling back to the key, e.g. flag on, subNetwork "B", names {"B" to
                // "Bee"} gives "Bee".
                val adNetwork = if (information.helperGoodEnable && subNetwork != null) subNetwork else information.adNetwork
                return mapping.networkNames[adNetwork] ?: adNetwork
            }
    }

    data class Failure(
        override val information: AdInstanceInformation,
        override val latency: Duration,
        val error: InstanceError,
        val responseLatency: Duration?
    ) : TimedInstanceResult()
}
