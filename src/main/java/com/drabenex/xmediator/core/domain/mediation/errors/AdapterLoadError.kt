/*
 * Why a network adapter could not initialize, be created or load an ad.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.InstanceError

sealed class AdapterLoadError {
    object Initialization : AdapterLoadError()
    object InitTimeout : AdapterLoadError()
    object InvalidConfiguration : AdapterLoadError()
    object InvalidClassname : AdapterLoadError()
    object ReInitialization : AdapterLoadError()
    object Unexpected : AdapterLoadError()
    object UnsupportedType : AdapterLoadError()
    object ProvidedSDKError : AdapterLoadError()
    object Timeout : AdapterLoadError()

    data class RequestFailed @JvmOverloads constructor(
        val code: Int? = null,
        val message: String? = null,
        val debugMessage: String? = null,
    ) : AdapterLoadError()

    data class AdapterError(val details: String) : AdapterLoadError()

    override fun toString(): String = javaClass.simpleName
}

/** The error a waterfall instance reports when its adapter could not be created or load. */
internal fun AdapterLoadError.toInstanceError(): InstanceError = when (this) {
    AdapterLoadError.InvalidClassname -> InstanceError.InvalidClassname
    AdapterLoadError.Timeout -> InstanceError.Timeout
    else -> InstanceError.LoadFailed(toString())
}
