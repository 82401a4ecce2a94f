/*
 * Turns an adapter's load error into the public error of its waterfall instance.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

import com.drabenex.xmediator.core.api.entities.InstanceError

internal object AdapterLoadErrorMapper {
    fun toInstanceError(error: AdapterLoadError): InstanceError =
        when (error) {
            AdapterLoadError.InvalidClassname -> InstanceError.InvalidClassname
            AdapterLoadError.Timeout, AdapterLoadError.InitTimeout -> InstanceError.Timeout
            else -> InstanceError.AdapterError(error.toString())
        }
}

internal fun AdapterLoadError.toInstanceError(): InstanceError = AdapterLoadErrorMapper.toInstanceError(this)
