/*
 * Value type wrapping a server bid's parameter map, compared by content.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBid(val params: Map<String, Any>)
