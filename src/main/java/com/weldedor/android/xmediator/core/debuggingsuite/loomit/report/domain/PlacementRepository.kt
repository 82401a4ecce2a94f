/*
 * Keeps the placements the debugging suite's backend names.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

interface PlacementRepository {
    fun list(): List<Placement>
    fun save(placements: List<Placement>)
}
