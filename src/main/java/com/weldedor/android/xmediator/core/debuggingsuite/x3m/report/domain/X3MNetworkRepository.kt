/*
 * Keeps the network instances the SDK's own initialization answer named.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance

internal interface X3MNetworkRepository {
    val partners: List<BidInstance>
    fun save(partners: List<BidInstance>)
}
