/*
 * Exposes the main menu's forced A/B test and loading state as flows, plus lifecycle hooks and a
 * suspending reset of one test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow

interface LoomitMainMenuContract {
    val forcedAbTest: Flow<ForcedABTestUI?>
    val isLoading: Flow<Boolean>
    suspend fun resetABTest(abTestId: Int)
    fun onCleared()
    fun onResume()
}
