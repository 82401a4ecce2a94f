/*
 * The state of the SDK's start and of the debugging suite's own init call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow

internal class GetInitializationStatus(private val debuggingSuiteRepository: DebuggingSuiteRepository) {
    fun execute(): Flow<InitializationStatus> = debuggingSuiteRepository.initializationStatus
}
