/*
 * Holds the last list of bid instances in memory. Each save replaces the whole list, and the list
 * reads as empty until the first save.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class X3MInMemoryNetworkRepository : X3MNetworkRepository {
    override var partners: List<BidInstance> = emptyList()
        private set

    override fun save(partners: List<BidInstance>) {
        this.partners = partners
    }
}
