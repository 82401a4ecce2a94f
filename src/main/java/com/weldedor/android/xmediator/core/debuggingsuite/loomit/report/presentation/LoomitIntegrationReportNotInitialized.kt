/*
 * Implements the report contract with no behaviour. Its data flows complete without emitting, its
 * actions do nothing, lookups return null and the status flow always holds SdkNotInitialized.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

internal class LoomitIntegrationReportNotInitialized : LoomitIntegrationReportContract {
    override val mediationInfo: Flow<List<MediationInfoUI>> = emptyFlow()

    override val shareInfo: Flow<ShareInfo> = emptyFlow()

    override fun onShareClicked() {}

    override fun getMediationInfo(mediationName: String): MediationInfoUI? = null

    override fun onCleared() {}

    /**
     * A state flow is used instead of emptyFlow, so collectors receive SdkNotInitialized at once
     * and then stay subscribed rather than completing.
     */
    override val initializationStatus: Flow<InitializationStatus> =
        MutableStateFlow(InitializationStatus.SdkNotInitialized)
}
