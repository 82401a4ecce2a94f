/*
 * The A/B test screen before the SDK started: no tests, and nothing to force or reset.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class ABTestNotInitialized : ABTestContract {
    override val abTests: Flow<List<ABTestUI>> = flowOf(emptyList())
    override val initializationStatus: Flow<InitializationStatus> = flowOf(InitializationStatus.SdkNotInitialized)
    override suspend fun forceGroup(abTestId: Int, groupName: String) {}
    override suspend fun resetABTest(abTestId: Int) {}
    override fun onCleared() {}
}
