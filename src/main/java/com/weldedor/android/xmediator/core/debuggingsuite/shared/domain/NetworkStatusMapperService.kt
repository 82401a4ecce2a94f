/*
 * Tells, for each network instance the SDK's start named, whether its adapter is in the app.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance

internal interface NetworkStatusMapperService {
    suspend fun toNetworksStatus(partners: List<BidInstance>): List<NetworkStatus>
}
