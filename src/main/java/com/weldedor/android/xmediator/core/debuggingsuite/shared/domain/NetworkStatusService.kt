/*
 * The adapter state of the networks the SDK's last start named.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class NetworkStatusService(
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val networkStatusMapperService: NetworkStatusMapperService,
) {
    suspend fun getNetworksStatus(): List<NetworkStatus> =
        networkStatusMapperService.toNetworksStatus(x3MNetworkRepository.partners)
}
