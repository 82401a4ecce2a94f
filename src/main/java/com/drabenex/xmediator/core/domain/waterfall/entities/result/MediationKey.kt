/*
 * Names the mediation an instance runs through, as the viewability configurations are keyed.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class MediationKey(val key: String)
