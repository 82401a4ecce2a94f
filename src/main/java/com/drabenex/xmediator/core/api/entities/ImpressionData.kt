/*
 * What an app learns about one impression: its id, placement and ad space, the mediation that
 * served it and the revenue of this single impression in US dollars.
 */
package com.drabenex.xmediator.core.api.entities

public data class ImpressionData(
    val id: String,
    val placementId: String,
    val adSpace: String?,
    val mediation: String,
    val revenue: Double,
) {
    public companion object {
        /**
         * Built from the first loaded instance of the result; null when no instance loaded. The
         * ecpm is the price of a thousand impressions, so one impression earns ecpm / 1000.
         */
        @JvmStatic
        public fun from(impressionId: String, loadResult: LoadResult, placementId: String, adSpace: String?): ImpressionData? {
            val success = loadResult.instances.filterIsInstance<InstanceResult.Success>().firstOrNull() ?: return null
            return ImpressionData(
                id = impressionId,
                placementId = placementId,
                adSpace = adSpace,
                mediation = success.mapping.mediationName,
                revenue = success.ecpm.toDouble() / 1000.0,
            )
        }
    }
}
