/*
 * Declares what the integration report screen observes (mediator rows, share data and SDK
 * initialization status) and the share, lookup and teardown hooks it calls.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

internal interface LoomitIntegrationReportContract {
    fun onShareClicked()
    fun getMediationInfo(mediationName: String): MediationInfoUI?
    fun onCleared()
    val mediationInfo: Flow<List<MediationInfoUI>>
    val shareInfo: Flow<ShareInfo>
    val initializationStatus: Flow<InitializationStatus>
}
