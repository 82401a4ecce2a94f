/*
 * Fixed contract implementation whose flow always holds NotInitialized; its teardown does nothing
 * because it never launches any work.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class TalneTixNotInitialized : TalneTixContract {

    private val uiState = MutableStateFlow<TalneTixUI>(TalneTixUI.NotInitialized)
    override val talneTixUI: Flow<TalneTixUI> get() = uiState
    override fun onCleared() { /* no-op */ }
}
