/*
 * Loads the forced A/B test into a state flow and raises a loading flag around each load. onResume
 * starts a load in the view model's own IO-backed scope. resetABTest resets a test's group and
 * then reloads in the caller's coroutine. onCleared cancels that scope, so later onResume calls
 * load nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LoomitMainMenuViewModel(
    private val getABTestsWithForcedGroupsAction: GetABTestWithForcedGroupsAction,
    private val resetABTestGroupAction: ResetABTestGroup,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) : LoomitMainMenuContract {
    private val _forcedAbTest = MutableStateFlow<ForcedABTestUI?>(null)
    override val forcedAbTest: Flow<ForcedABTestUI?> = _forcedAbTest

    private val _isLoading = MutableStateFlow(false)
    override val isLoading: Flow<Boolean> = _isLoading

    private suspend fun getForcedABTest() {
        _isLoading.value = true
        try {
            _forcedAbTest.value = getABTestsWithForcedGroupsAction.execute()
        } finally {
            _isLoading.value = false
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onResume() {
        coroutineScope.launch {
            getForcedABTest()
        }
    }

    /**
     * This runs in the caller's coroutine rather than coroutineScope, so onCleared does not cancel
     * it and a failing reset reaches the caller. The reload happens only after the reset returns
     * normally.
     */
    override suspend fun resetABTest(abTestId: Int) {
        resetABTestGroupAction.execute(abTestId = abTestId)
        getForcedABTest()
    }
}
