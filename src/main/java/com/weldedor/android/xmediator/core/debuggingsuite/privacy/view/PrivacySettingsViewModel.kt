/*
 * Keeps the consent and per-network consent values for the privacy settings screen as state flows,
 * each starting at a not-available value until data arrives. At construction it starts two
 * coroutines on its scope. They collect the GetConsent and GetNetworksConsent streams and copy
 * each emission into the matching state. Errors go to a handler that logs them as warnings.
 * Callers read the current and later values through getConsent and getNetworksConsent. They must
 * call onCleared when done, which cancels the scope and stops both collections.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PrivacySettingsViewModel(
    private val getConsent: GetConsent,
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) {
    private val consentState = MutableStateFlow(Consent.notAvailable())
    private val consentFlow = consentState

    private val networksConsentState = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    private val networksConsentFlow = networksConsentState

    fun getConsent(): Flow<Consent> {
        return consentFlow
    }

    fun getNetworksConsent(): Flow<NetworksConsent> {
        return networksConsentFlow
    }

    init {
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            XMediatorLogger.warning(Category.debuggingSuite) { "PrivacySettingsViewModel: ${ex.message} - ${ex.cause}" }
        }

        viewModelScope.launch(exceptionHandler) {
            getConsent.execute().collect {
                consentState.value = it
            }
        }

        viewModelScope.launch(exceptionHandler) {
            getNetworksConsent
                .execute()
                .collect {
                    networksConsentState.value = it
                }
        }
    }

    fun onCleared() {
        viewModelScope.cancel()
    }
}
