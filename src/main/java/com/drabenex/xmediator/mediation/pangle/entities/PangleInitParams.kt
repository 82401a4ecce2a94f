/*
 * Builds Pangle init params from a mediation map. app_id is required, while the debug flag and
 * consent are optional. A missing app_id gives InvalidConfiguration inside the Either.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal data class PangleInitParams(
    val appId: String,
    val debug: Boolean,
    val consent: Consent,
) {

    companion object {

        fun create(params: Map<String, Any?>): Either<AdapterLoadError, PangleInitParams> {
            val appId = params["app_id"] as? String
            // A missing key turns into the text "null", which reads as false. Only a value whose
            // text is "true", in any letter case, gives true: for example Boolean true or the
            // String "TRUE".
            val debug = params["test"].toString().toBoolean()
            // Consent is parsed before appId is checked, so Consent.vendorId may be set even when
            // this call returns an error.
            val consent = Consent.fromParams(params)
            // A blank app id such as "  " is rejected the same way as a missing one.
            return if (appId.isNullOrBlank()) {
                XMediatorLogger.error(Category.loggerCategory) { "Parameters $params aren't the minimum required" }
                error(AdapterLoadError.InvalidConfiguration)
            } else
                success(
                    PangleInitParams(
                        appId = appId,
                        debug = debug,
                        consent = consent,
                    )
                )
        }
    }
}
