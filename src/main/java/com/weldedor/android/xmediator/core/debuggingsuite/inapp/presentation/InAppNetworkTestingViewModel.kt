/*
 * Keeps the testable networks that reported success, marks the stored selection, and turns user
 * choices into a stored selection followed by an exit event. At construction one coroutine
 * collects the testable-network stream. On each emission it rereads the stored selection before
 * publishing the list. Selecting or stopping writes or clears the stored choice and then emits
 * Exit. All work runs in one scope whose failures are logged and go no further, so cancelling it
 * in onCleared ends collection and pending actions alike.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InAppNetworkTestingViewModel(
    private val getTestableNetworks: GetTestableNetworks,
    private val getSelectedNetwork: GetSelectedNetwork,
    private val saveSelectedNetwork: SaveSelectedNetwork,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(
            CoroutineDispatchers().let {
                it.lazyIo.value
            },
    ),
) : InAppNetworkTestingContract {

    // Assigned before successfulNetworks changes, so the mapping in networks reads the name that
    // matches the list just published.
    private var selectedNetworkName: String? = null
    private val successfulNetworks = MutableStateFlow<List<NetworkStatus.Successful>>(emptyList())
    override val networks = successfulNetworks.map { it.toUI() }

    // Has no replay or buffer, so an Exit emitted while nothing collects navigation is dropped.
    private val navigationEvents = MutableSharedFlow<Navigation>()
    override val navigation: Flow<Navigation> = navigationEvents

    // Exceptions from launched coroutines are logged and otherwise ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        XMediatorLogger.info(Category.debuggingSuite) { "InApp network testing failed: $throwable" }
    }

    init {
        coroutineScope.launch(exceptionHandler) {
            getTestableNetworks.execute().collect {
                selectedNetworkName = getSelectedNetwork.execute()
                successfulNetworks.value = it
            }
        }
    }

    private fun List<NetworkStatus.Successful>.toUI(): List<NetworkUI> {
        // Selection is matched by name, not id; a stored name "A" marks every row named "A", and a
        // null name marks none.
        return map { NetworkUI(it.id, it.name, it.name == selectedNetworkName) }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onNetworkSelected(position: Int) {
        coroutineScope.launch(exceptionHandler) {
            // Indexes the latest published list; an out-of-range position throws here, the handler
            // logs it, and nothing is saved or emitted.
            val network = successfulNetworks.value[position]
            saveSelectedNetwork.execute(network)
            navigationEvents.emit(Navigation.Exit)

            XMediatorLogger.info(Category.debuggingSuite) { "InApp network test started for ${network.name}" }
        }
    }

    override fun stopTest() {
        coroutineScope.launch(exceptionHandler) {
            clearSelectedNetwork.execute()
            navigationEvents.emit(Navigation.Exit)

            XMediatorLogger.info(Category.debuggingSuite) { "InApp network test stopped" }
        }
    }
}
