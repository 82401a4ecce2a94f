/*
 * Does-nothing implementation of the main menu contract. Each flow holds one fixed value (no
 * forced test, not loading), and every method returns at once.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class LoomitMainMenuNotInitialized : LoomitMainMenuContract {
    override val forcedAbTest: Flow<ForcedABTestUI?> = MutableStateFlow(null)
    override val isLoading: Flow<Boolean> = MutableStateFlow(false)

    override suspend fun resetABTest(abTestId: Int) {}

    override fun onCleared() {}

    override fun onResume() {}
}
