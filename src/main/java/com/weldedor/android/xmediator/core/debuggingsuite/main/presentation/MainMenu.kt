/*
 * The older main menu's state: the network under in-app test (null when none) and whether any
 * testing tool can be opened; finishing the test clears the chosen network. Before the SDK starts
 * there is no test and no tool.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

interface MainMenuContract {
    val selectedNetwork: Flow<String?>
    val showTestingTools: Flow<Boolean>
    fun onFinishTestClicked()
    fun onCleared()
}

internal class MainMenuViewModel(
    getSelectedNetwork: GetSelectedNetwork,
    getAvailableTools: GetAvailableTools,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().lazyIo.value),
) : MainMenuContract {
    override val selectedNetwork: Flow<String?> = getSelectedNetwork.observe()

    override val showTestingTools: Flow<Boolean> =
        flow { emit(getAvailableTools.execute().isNotEmpty()) }.flowOn(CoroutineDispatchers().lazyIo.value)

    override fun onFinishTestClicked() {
        coroutineScope.launch { clearSelectedNetwork.execute() }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }
}

internal class MainMenuNotInitialized : MainMenuContract {
    override val selectedNetwork: Flow<String?> = flowOf(null)
    override val showTestingTools: Flow<Boolean> = flowOf(false)
    override fun onFinishTestClicked() {}
    override fun onCleared() {}
}
