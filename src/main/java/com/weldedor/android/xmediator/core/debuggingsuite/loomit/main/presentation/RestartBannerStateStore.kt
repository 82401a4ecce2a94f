/*
 * Holds the restart banner state for the whole process as a StateFlow that starts at NONE.
 * setState overwrites the value, and clear returns it to NONE.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object RestartBannerStateStore {
    private val _state = MutableStateFlow(RestartBannerState.NONE)
    val state: StateFlow<RestartBannerState> = _state

    fun setState(value: RestartBannerState) {
        _state.value = value
    }

    fun clear() {
        _state.value = RestartBannerState.NONE
    }
}
