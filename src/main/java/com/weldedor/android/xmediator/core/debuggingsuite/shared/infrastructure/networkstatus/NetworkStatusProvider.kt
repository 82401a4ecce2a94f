/*
 * Contract for sources that add extra network statuses for a partner list; an empty result means
 * they have nothing to add.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal interface NetworkStatusProvider {

    suspend fun provideFor(partners: List<BidInstance>): List<NetworkStatus>
}
