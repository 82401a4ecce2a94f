/*
 * Why the CMP provider could not show its privacy form or update the consent requirements, with
 * the provider's error code and message.
 */
package com.drabenex.xmediator.core.domain.cmp

sealed class CMPError(open val code: Int?, open val message: String?) {
    data class ShowPrivacyFormFailed(override val code: Int? = null, override val message: String?) :
        CMPError(code, message)

    data class RequirementsUpdateFailed(override val code: Int? = null, override val message: String?) :
        CMPError(code, message)
}
