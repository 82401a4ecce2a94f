/*
 * Declares what a network-picking screen observes, namely the rows and exit events, and the
 * actions it may trigger.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow

interface InAppNetworkTestingContract {
    val networks: Flow<List<NetworkUI>>
    val navigation: Flow<Navigation>

    fun onCleared()
    fun onNetworkSelected(position: Int)
    fun stopTest()
}
