/*
 * Holds one HTTP call's outcome: status code, optional body, an optional error and optional retry
 * hints.
 */
package net.sydalor

import java.net.HttpURLConnection

class HttpResponse(
    val statusCode: Int,
    val payload: String?,
    val throwable: Throwable? = null,
    val retryAfterSeconds: Int? = null,
    val retryLimit: Int? = null,
) {
    /**
     * True only for 200, 201, 202 or 304, so a 204 reads as not successful.
     */
    val isSuccess: Boolean
        get() =
            statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_ACCEPTED || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED ||
                statusCode ==
                HttpURLConnection.HTTP_CREATED
}
