/*
 * Extra waterfall details: an optional cache description that defaults to null.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class WaterfallInfo(
    val cacheInfo: String? = null
) {
    override fun toString(): String =
        "WaterfallInfo(cacheInfo=$cacheInfo)"
}
