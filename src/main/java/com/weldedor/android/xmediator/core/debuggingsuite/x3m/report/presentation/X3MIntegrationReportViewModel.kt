/*
 * Keeps the latest network info for the report and builds share payloads on demand. On
 * construction it starts collecting the use case's stream into a state flow. Share clicks build a
 * payload from the current state and emit it on a shared flow. All work runs in one scope, which
 * onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class X3MIntegrationReportViewModel(
    private val getNetworksInfo: GetNetworksInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) : IntegrationReportContract {

    /**
     * Starts at not-initialized, so observers get a value before the first emission.
     */
    private val networkInfoState: MutableStateFlow<NetworkInfo> = MutableStateFlow(NetworkInfo.SdkNotInitialized)
    private val networkInfoFlow: StateFlow<NetworkInfo> = networkInfoState

    override val networkInfo: Flow<NetworkInfo>
        get() = networkInfoFlow

    /**
     * Has no replay, so a payload emitted while nothing collects is lost, and a later collector
     * never sees it.
     */
    private val shareInfoChannel: MutableSharedFlow<ShareInfo> = MutableSharedFlow()
    private val shareInfoFlow: Flow<ShareInfo> = shareInfoChannel.asSharedFlow()

    override val shareInfo: Flow<ShareInfo>
        get() = shareInfoFlow

    init {
        coroutineScope.launch {
            getNetworksInfo.execute().collect {
                networkInfoState.value = it
            }
        }
    }

    override fun onCleared() {
        // Ends both the init collection and any pending share, and later launches in this scope do
        // nothing.
        coroutineScope.cancel()
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            val shareInfo = ShareInfo.from(networkInfoState.value)
            shareInfoChannel.emit(shareInfo)
        }
    }
}
