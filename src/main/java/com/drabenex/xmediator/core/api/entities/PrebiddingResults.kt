/*
 * Wraps the list of prebid results passed back when prebidding finishes.
 */
package com.drabenex.xmediator.core.api.entities

data class PrebiddingResults(val results: List<PrebidResult>)
