/*
 * Holds the AB test screen's state as two flows that observers read. Right after construction it
 * starts collecting the initialization status, mirrors each status into its own flow, and loads
 * the AB test list whenever the status is Succeeded. Until then the list stays empty. Forcing or
 * resetting a group runs the domain action first and then reloads the whole list, so observers
 * always see the state left by the latest change.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ABTestViewModel(
    private val getInitializationStatus: GetInitializationStatus,
    private val getABTestsAction: GetABTests,
    private val forceABTestGroupAction: ForceABTestGroup,
    private val resetABTestGroupAction: ResetABTestGroup,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io)
) : ABTestContract {

    private val abTestsState = MutableStateFlow<List<ABTestUI>>(emptyList())
    override val abTests: Flow<List<ABTestUI>> = abTestsState

    /**
     * Starts at SdkNotInitialized so collectors get a value before the first real status arrives.
     */
    private val initializationStatusState = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = initializationStatusState

    private var statusJob: Job? = null

    init {
        statusJob = coroutineScope.launch {
            getInitializationStatus.execute().collect { status ->
                initializationStatusState.value = status
                // Every Succeeded emission triggers a fresh load; any other status leaves the last
                // published list as it is.
                if (status == InitializationStatus.Succeeded) {
                    getABs()
                }
            }
        }
    }

    private suspend fun getABs() {
        val abTests = getABTestsAction.execute()
        // Replaces the whole list, not single entries.
        abTestsState.value = abTests
    }

    /**
     * The reload runs in the caller's coroutine only after the force action returns, so the
     * published list reflects the forced group.
     */
    override suspend fun forceGroup(abTestId: Int, groupName: String) {
        forceABTestGroupAction.execute(abTestId, groupName)
        getABs()
    }

    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroupAction.execute(abTestId)
        getABs()
    }

    override fun onCleared() {
        statusJob?.cancel()
    }
}
