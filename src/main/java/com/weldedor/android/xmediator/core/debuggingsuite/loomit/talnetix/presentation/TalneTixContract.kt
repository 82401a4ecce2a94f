/*
 * Exposes ad-quality screen state as a flow, plus a teardown hook.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation

import kotlinx.coroutines.flow.Flow

interface TalneTixContract {

    val talneTixUI: Flow<TalneTixUI>

    fun onCleared()
}
