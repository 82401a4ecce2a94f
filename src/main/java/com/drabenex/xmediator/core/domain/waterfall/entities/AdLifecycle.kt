/*
 * One ad's life from its load request on: its id ties the log lines, events and results of that
 * ad together.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities

data class AdLifecycle(val id: String)
