/*
 * Turns UMP's consent-info update failure callback into a completed Deferred, so a coroutine
 * awaiting requestConsentInfoUpdate gets an error result.
 */
package com.drabenex.xmediator.mediation.google_ads

import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CompletableDeferred

internal class ConsentUpdateFailureListener(val deferred: CompletableDeferred<Either<CMPError, Unit>>) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * UMP's error code and message are kept in RequirementsUpdateFailed.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val error = error(CMPError.RequirementsUpdateFailed(formError.errorCode, formError.message))
        deferred.complete(error)
    }
}
