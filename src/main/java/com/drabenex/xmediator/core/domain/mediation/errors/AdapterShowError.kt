/*
 * Why a network adapter could not show its ad.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterShowError {
    data class ShowFailed @JvmOverloads constructor(val code: Int? = null, val message: String? = null) : AdapterShowError()

    data class Blocked(val reason: String) : AdapterShowError()
}
