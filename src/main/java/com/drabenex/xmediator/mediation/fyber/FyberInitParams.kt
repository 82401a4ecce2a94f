/*
 * Turns the raw initialization map into FyberInitParams, or into an InvalidConfiguration error
 * when the app id is missing or blank.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FyberInitParams(
    val appId: String,
    val resetConsent: Boolean,
    val consent: Consent,
) {
    override fun toString(): String = "FyberInitParams(appId=$appId, resetConsent=$resetConsent, consent=$consent)"

    companion object {
        fun parseInitParams(params: Map<String, Any?>): Either<AdapterLoadError, FyberInitParams> {
            // Any value type is accepted and converted with toString.
            val appId = params["app_id"]?.toString()
            // String.toBoolean returns true only for "true", ignoring case; any other value, or a
            // missing key, gives false.
            val resetConsent = params["reset_consent"]?.toString()?.toBoolean() ?: false
            val consent = Consent.fromParams(params)

            // Consent is parsed even when the result is an error, but it is discarded in that
            // case.
            return if (appId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                FyberInitParams(
                    appId = appId,
                    resetConsent = resetConsent,
                    consent = consent,
                ).success()
            }
        }
    }
}
