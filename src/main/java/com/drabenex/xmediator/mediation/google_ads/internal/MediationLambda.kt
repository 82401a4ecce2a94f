/*
 * Serves as one callable that does one of two jobs, selected by kind and set when it is
 * constructed. Kind 0 receives the Either from an ad-string fetch and passes the callback an
 * Either holding either a load error or an ad request built from the payload's builder. Any other
 * kind takes a SafeContinuation and shows the consent form on the Activity held in callback,
 * handing the continuation and the payload's CMP provider to a ConsentDismissListener. Each branch
 * relies on callback, payload and p1 having the expected types; otherwise an unchecked cast
 * throws.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import app.consent2.ConsentDismissListener
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.ump.UserMessagingPlatform
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider

internal class MediationLambda(
    private val kind: Int,
    private val callback: Any?,
    private val payload: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as Either<*, *>
                val result = callback as (Any?) -> Unit
                when (p1) {
                    is Either.Error<*, *> -> {
                        // An HTTP failure becomes RequestFailed with code 100101, using the
                        // HttpError's message. This cast fails if the error is any other type.
                        result(
                            error(
                                AdapterLoadError.RequestFailed(
                                    100101,
                                    ((p1.error as HttpError).message)
                                )
                            )
                        )
                    }

                    is Either.Success<*, *> -> {
                        // The builder belongs to the loader and is changed in place, so the ad
                        // string is stored on that shared builder before build().
                        val builder = (payload as AdRequestLoader).adRequestBuilder
                        builder.setAdString(p1.value as String)
                        result(success(builder.build()))
                    }
                }
            }

            else -> {
                val result = p1 as SafeContinuation<Either<CMPError, Unit>>
                val dismissListener = ConsentDismissListener(result, payload as XMediatorGoogleUMPStandaloneCMPProvider)
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(callback as Activity, dismissListener)
            }
        }
    }
}
