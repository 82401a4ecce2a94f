/*
 * Initializes one network instance named in the init answer: creates its network from the class
 * name and initializes it with the instance's parameters.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * One instance serves all networks in a run. The settings reference is exposed for callers, while
 * initNetwork only uses the settings passed to it.
 */
internal class Initialize(
    val settings: AtomicReference<InitSettings>,
    private val application: Application,
    private val activity: WeakReference<Activity>,
    private val networkProvider: CachingMediationNetworkWrapperProvider,
) {
    /**
     * The settings argument only feeds the debug log. The outcome is always returned as a
     * NetworkInitResult tied to the instance's network, never thrown.
     */
    suspend fun initNetwork(bidInstance: BidInstance, settings: InitSettings): NetworkInitResult {
        XMediatorLogger.debug(Category.initialization) {
            "Initializing ${bidInstance.name} (${bidInstance.className}), test: ${settings.test}"
        }
        // A failed wrapper lookup keeps its own error and skips initialization. Otherwise the
        // wrapper's initIfRequired result is used as is, with the instance's params and the weakly
        // held activity.
        val result = when (val wrapper = networkProvider.getWrapper(bidInstance)) {
            is Either.Error -> Either.Error(wrapper.error)
            is Either.Success -> wrapper.value.initIfRequired(bidInstance.params, application, activity)
        }
        // Logged at info whether the result is a success or an error.
        XMediatorLogger.info(Category.initialization) { "Network ${bidInstance.name} initialized: $result" }
        return NetworkInitResult.create(bidInstance.network, result)
    }
}
