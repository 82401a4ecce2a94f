/*
 * Logs the outcome of an ad-string request and passes it on to the request loader's ad string callback as a new Either.
 * Errors are logged as warnings and keep their original error value; success values are cast to
 * String, logged at debug level and wrapped as success.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class LoadResultCallback(
    private val callback: (Either<HttpError, String>) -> Unit,
    private val logger: AdStringService,
    private val label: String
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A p1 that is not an Either throws ClassCastException here.
        p1 as Either<*, *>
        when (p1) {
            is Either.Error<*, *> -> {
                // The logger field is an AdStringService and appears in the message through its
                // toString.
                XMediatorLogger.warning(Category(GoogleAdsCategories.CATEGORY)) {
                    "$logger failed to get ad string for $label: ${p1.error}"
                }
                val failure = (p1.error as HttpError).error()
                callback(failure)
            }

            is Either.Success<*, *> -> {
                // A success value that is not a String throws here, before anything is logged or
                // forwarded.
                val value = p1.value as String
                XMediatorLogger.debug(Category(GoogleAdsCategories.CATEGORY)) {
                    "$logger ad string: $value"
                }
                val loaded = success(value)
                callback(loaded)
            }
        }
    }
}
