/*
 * Initializes every enabled network listed in an initialization response in parallel and gathers
 * the per-network outcomes into a single MediationResult. Each enabled BidInstance gets its own
 * async child in the receiver scope, limited by the response's timeout. All children are awaited
 * together, so the results keep the order of the enabled instances.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class InitializeNetworksCoroutine(
    private val initGroup: InitializationResponse,
    private val initializer: Initialize
) {

    suspend fun CoroutineScope.initializeNetworks(): MediationResult {

        XMediatorLogger.info(Category.initialization) {
            initializeNetworksMessage(initGroup)
        }

        val results = initGroup
            .instances.filter(BidInstance::enabled)
            .map { bidInstance ->
                async {
                    // A network that misses the timeout becomes an InitTimeout error result rather
                    // than failing the batch: with three enabled networks and one stalling, the
                    // result still holds three entries.
                    withTimeoutOrNull(initGroup.timeout) {
                        initializer.initNetwork(bidInstance, initializer.settings.get())
                    } ?: NetworkInitResult.create(bidInstance.network, AdapterLoadError.InitTimeout.error())
                }
            }
            .awaitAll()

        return MediationResult(results)
    }

    companion object {

        /**
         * The count includes disabled instances, which are skipped, so it can exceed the number of
         * networks actually started.
         */
        fun initializeNetworksMessage(initGroup: InitializationResponse): String =
            "Pre-initializing networks parallel: " + initGroup.instances.size + " networks."
    }

}
