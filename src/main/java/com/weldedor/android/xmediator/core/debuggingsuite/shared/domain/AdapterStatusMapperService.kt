/*
 * Declares the suspend contract that turns one adapter's information into its AdapterStatus, used
 * by mediation saving.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus

interface AdapterStatusMapperService {
    suspend fun mapStatus(adapterInformation: AdapterInformation): AdapterStatus
}
