/*
 * Fulfils the contract with no behavior: both streams complete at once without emitting and every
 * action returns immediately, so observers get no rows and never navigate.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.emptyFlow

internal class NotInitializedInAppNetworkTestingViewModel : InAppNetworkTestingContract {
    private val emptyNetworks = emptyFlow<List<NetworkUI>>()
    override val networks = emptyNetworks

    private val emptyNavigation = emptyFlow<Navigation>()
    override val navigation = emptyNavigation

    override fun onCleared() = Unit

    override fun onNetworkSelected(position: Int) = Unit

    override fun stopTest() = Unit
}
