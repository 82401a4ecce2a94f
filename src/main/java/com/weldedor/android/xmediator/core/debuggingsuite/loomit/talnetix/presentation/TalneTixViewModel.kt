/*
 * Resolves the ad-quality screen state once, on a background coroutine started at construction,
 * and publishes it through a state flow that starts as NotInitialized. The state is Disabled when
 * the toggle is off, when the service is the empty one, or when the repository's first
 * configuration has no class name. Otherwise it carries the class's simple name, the service's SDK
 * and adapter versions and, for MibeFen classes, dashboard shortcuts. onCleared cancels the
 * scope, so a resolution still in progress is dropped and the state stays NotInitialized.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation

import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.EmptyTalneTixService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.text.contains
import kotlin.text.substringAfterLast

internal class TalneTixViewModel(
    private val talneTixService: TalneTixService,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().io),
) : TalneTixContract {

    private val mutableState = MutableStateFlow<TalneTixUI>(TalneTixUI.NotInitialized)
    private val state = mutableState

    init {
        coroutineScope.launch {
            mutableState.value = createInitialState()
        }
    }

    private suspend fun createInitialState(): TalneTixUI {
        if (!XMediatorToggles.isTalneTixEnabled) return TalneTixUI.Disabled
        if (talneTixService is EmptyTalneTixService) return TalneTixUI.Disabled

        // Takes only the first emitted configuration and suspends until one arrives; later changes
        // are not observed.
        val bidInstance = debuggingSuiteRepository.talneTixConfiguration.first()
        val className = bidInstance?.className ?: return TalneTixUI.Disabled
        // Keeps the text after the last dot, so "a.b.Foo" gives "Foo"; a name with no dot is used
        // whole.
        val name = className.substringAfterLast('.', className)

        return TalneTixUI.Enabled(
            name = name,
            sdkVersion = talneTixService.sdkVersion,
            adapterVersion = talneTixService.adapterVersion,
            integrationTools = buildIntegrationTools(className)
        )
    }

    private fun buildIntegrationTools(className: String): List<IntegrationTool> {
        // Case-insensitive match anywhere in the class name; any other provider gets no dashboard
        // tools.
        if (!className.contains("MibeFen", ignoreCase = true)) return emptyList()

        return listOf(
            IntegrationTool(
                "AdMob Dashboard",
                { openIntegrationDashboard("admob") },
            ),
            IntegrationTool(
                "GAM Dashboard",
                { openIntegrationDashboard("gam") },
            ),
            IntegrationTool(
                "LevelPlay Dashboard",
                { openIntegrationDashboard("levelplay") },
            ),
            IntegrationTool(
                "MAX Dashboard",
                { openIntegrationDashboard("max") },
            ),
        )
    }

    private companion object {
        // Invoked reflectively; any failure is ignored.
        fun openIntegrationDashboard(format: String) {
            try {
                // Calls a top-level Kotlin function as a static method with a null receiver,
                // passing the dashboard key.
                Class.forName("com.weldedor.xmediator.tools.mibefen.utils.MibeFenUtilsKt")
                    .getMethod("openIntegrationDashboard", String::class.java)
                    .invoke(null, format)
            } catch (e: Exception) {
            }
        }
    }

    override val talneTixUI: Flow<TalneTixUI> get() = state
    override fun onCleared() {
        // Cancels the whole scope, including any other work running on an injected scope.
        coroutineScope.cancel()
    }
}
