/*
 * One prebidding round as reported to the app: the bids that came back and the bidders that
 * failed, each keyed by bidder name.
 */
package com.drabenex.xmediator.core.api.entities

public data class PrebidResult(
    val bids: Map<String, Any?>,
    val errors: Map<String, Any?>,
)
