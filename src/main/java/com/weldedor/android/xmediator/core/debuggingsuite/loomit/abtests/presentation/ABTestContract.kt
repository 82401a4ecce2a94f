/*
 * What the A/B test screen relies on: the tests, the suite's initialization state, forcing and
 * resetting a group, and teardown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

internal interface ABTestContract {
    val abTests: Flow<List<ABTestUI>>
    val initializationStatus: Flow<InitializationStatus>
    suspend fun forceGroup(abTestId: Int, groupName: String)
    suspend fun resetABTest(abTestId: Int)
    fun onCleared()
}
