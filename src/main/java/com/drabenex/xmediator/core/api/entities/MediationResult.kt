/*
 * Result of initializing the mediated networks named by the backend: one entry per network.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class MediationResult(val results: List<NetworkInitResult>)

data class NetworkInitResult(val network: String, val result: Either<AdapterLoadError, Unit>) {
    val isSuccess: Boolean get() = result is Either.Success

    companion object {
        fun create(network: String, result: Either<AdapterLoadError, Unit>) = NetworkInitResult(network, result)
    }
}
