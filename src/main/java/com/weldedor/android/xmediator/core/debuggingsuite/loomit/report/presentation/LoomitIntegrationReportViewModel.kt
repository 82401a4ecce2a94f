/*
 * Backs the integration report screen. At construction it launches two coroutines on its scope:
 * one mirrors the initialization status stream into a state flow, and one loads the mediator rows
 * once. Readers see an empty list and SdkNotInitialized until those updates arrive. onCleared
 * cancels the scope, which ends the status collection and any later share launch.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class LoomitIntegrationReportViewModel(
    private val getMediationsInfo: GetMediationsInfo,
    private val getInitializationStatus: GetInitializationStatus,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().lazyIo.value)
) : LoomitIntegrationReportContract {

    override fun onShareClicked() {
        coroutineScope.launch {
            mediationInfoFlow.value?.let { mediationInfoList ->

            }
        }
    }

    /**
     * Reads the current snapshot, so this returns null before the load finishes or when no name
     * matches.
     */
    override fun getMediationInfo(mediationName: String): MediationInfoUI? = mediationInfoFlow.value.firstOrNull {
        it.name == mediationName
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override val mediationInfo: Flow<List<MediationInfoUI>>
        get() = mediationInfoFlow

    override val shareInfo: Flow<ShareInfo>
        get() = shareInfoFlow//TODO: to implement

    override val initializationStatus: Flow<InitializationStatus>
        get() = initializationStatusFlow
    /**
     * These initializers run before the init block below because Kotlin runs them in declaration
     * order. The coroutines launched there therefore always find the flows assigned.
     */
    private val mediationInfoFlow = MutableStateFlow<List<MediationInfoUI>>(emptyList())
    private val initializationStatusFlow = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    private val shareInfoFlow: Flow<ShareInfo> = MutableSharedFlow<ShareInfo>().asSharedFlow()

    init {
        coroutineScope.launch {
            // collect keeps running until the scope is cancelled and copies every emitted status
            // into the state flow.
            getInitializationStatus.execute().collect {
                (initializationStatusFlow as MutableStateFlow).value = it
            }
        }
        coroutineScope.launch {
            // The load runs once per view model, so later changes in the mediation service do not
            // show up here.
            mediationInfoFlow.value = getMediationsInfo.execute()
        }
    }
}
