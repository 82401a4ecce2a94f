/*
 * Value type pairing a nullable eCPM with its bid parameter map.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ClientBid(
    val ecpm: Float?,
    val params: Map<String, Any>
)
