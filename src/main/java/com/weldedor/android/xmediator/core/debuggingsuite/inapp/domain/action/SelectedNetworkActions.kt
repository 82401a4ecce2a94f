/*
 * Reads, starts and ends the in-app test of one network, and lists the networks that can be
 * tested: those the SDK started with whose adapter is in the app, updated as the SDK's start
 * goes on.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetSelectedNetwork(private val repository: SelectedNetworkRepository) {
    fun execute(): String? = repository.selected.value

    fun observe(): Flow<String?> = repository.selected
}

internal class SaveSelectedNetwork(private val repository: SelectedNetworkRepository) {
    fun execute(network: NetworkStatus.Successful) = repository.save(network.name)
}

internal class ClearSelectedNetwork(private val repository: SelectedNetworkRepository) {
    fun execute() = repository.save(null)
}

internal class GetTestableNetworks(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    fun execute(): Flow<List<NetworkStatus.Successful>> = debuggingSuiteRepository.initializationStatus.map {
        networkStatusService.getNetworksStatus().filterIsInstance<NetworkStatus.Successful>()
    }
}
