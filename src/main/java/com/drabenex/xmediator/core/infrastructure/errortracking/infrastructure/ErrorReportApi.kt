/*
 * Retrofit interface that posts an ErrorReportRequest body to xmediator/error; the suspend call
 * returns a Response with no parsed body.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ErrorReportApi {

    @POST("xmediator/error")
    suspend fun sendErrorReport(
        @Body errorReport: ErrorReportRequest,
    ): Response<Unit>
}
