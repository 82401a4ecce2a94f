/*
 * The networks grouped by the consent the user gave them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import kotlinx.coroutines.flow.Flow

internal class GetNetworksConsent(private val networksConsentService: NetworksConsentService) {
    fun execute(): Flow<NetworksConsent> = networksConsentService.getNetworksStatus()
}
