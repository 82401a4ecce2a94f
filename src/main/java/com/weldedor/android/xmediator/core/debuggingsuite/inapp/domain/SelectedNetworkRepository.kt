/*
 * The network chosen for an in-app test (by name), or null when no test runs.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class SelectedNetworkRepository {
    private val _selected = MutableStateFlow<String?>(null)
    val selected: StateFlow<String?> = _selected

    fun save(networkName: String?) {
        _selected.value = networkName
    }
}
