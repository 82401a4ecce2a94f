/*
 * Why a network adapter could not initialize, be created or load an ad.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * The object cases carry no data; only RequestFailed and AdapterError hold details.
 */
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

    /**
     * Object cases print their simple class name, for example "Timeout"; the two data classes
     * generate their own toString, which includes their fields. AdapterLoadErrorMapper puts this
     * text into InstanceError.AdapterError.
     */
    override fun toString(): String = javaClass.simpleName
}
