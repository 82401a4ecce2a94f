/*
 * Turns each initialization status from the repository into a NetworkInfo value for the
 * integration report. The two SDK-level states map straight to fixed results. Every other status
 * asks the status service for its networks and splits them into successful ones and ones missing
 * an adapter, each list ordered by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetNetworksInfo(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    /**
     * The mapping runs again for every status the repository emits, so the network lists are
     * re-read on each change.
     */
    fun execute(): Flow<NetworkInfo> = debuggingSuiteRepository.initializationStatus.map {
        when (it) {
            InitializationStatus.SdkNotInitialized -> NetworkInfo.SdkNotInitialized
            InitializationStatus.SdkFailed -> NetworkInfo.Failed
            // Failed and Initializing also take this branch, so a lookup happens even while
            // initialization is unfinished or has failed.
            InitializationStatus.SdkSucceeded,
            InitializationStatus.Succeeded,
            InitializationStatus.Failed,
            InitializationStatus.Initializing,
            -> {
                val networksStatus = networkStatusService.getNetworksStatus()
                val successful = networksStatus.filterIsInstance<NetworkStatus.Successful>().sortedBy { item ->
                    item.name
                }
                val missing = networksStatus.filterIsInstance<NetworkStatus.MissingAdapter>().sortedBy { item ->
                    item.name
                }
                NetworkInfo.Success(successful, missing)
            }
        }
    }
}
