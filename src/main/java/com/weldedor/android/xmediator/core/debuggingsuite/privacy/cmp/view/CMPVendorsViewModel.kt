/*
 * Keeps the latest network consent classification for the vendors screen. On construction it
 * starts one coroutine in the scope, collects the GetNetworksConsent flow and copies each value
 * into a state flow that starts as NotAvailable. Failures are only logged as warnings, so the
 * state keeps its last value. onCleared cancels the scope and stops the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CMPVendorsViewModel(
    private val getNetworksConsent: GetNetworksConsent,
    viewModelScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) {
    private val scope = viewModelScope
    private val exceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.warning(Category.debuggingSuite) {
                "CMPVendorsViewModel: ${exception.message} - ${exception.cause}"
            }
        }

    private val mutableConsent = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    /**
     * Exposed as a read-only Flow, but it is a StateFlow underneath, so a late collector still
     * gets the current value at once.
     */
    val networksConsent = mutableConsent as Flow<NetworksConsent>

    init {
        this.scope.launch(exceptionHandler) {
            getNetworksConsent.execute().collect { consent ->
                mutableConsent.value = consent
            }
        }
    }

    fun onCleared() {
        scope.cancel()
    }
}
