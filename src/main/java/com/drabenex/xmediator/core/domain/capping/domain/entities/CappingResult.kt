/*
 * The ids of the capping rules that block an ad; empty when nothing blocks it.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

data class CappingResult(val capped: List<String>)
