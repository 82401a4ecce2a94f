/*
 * Keeps the debugging suite's placements in memory; a saved list replaces the earlier one.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

internal class InMemoryPlacementRepository : PlacementRepository {
    @Volatile
    private var placements: List<Placement> = emptyList()

    override fun list(): List<Placement> = placements

    override fun save(placements: List<Placement>) {
        this.placements = placements.toList()
    }
}
