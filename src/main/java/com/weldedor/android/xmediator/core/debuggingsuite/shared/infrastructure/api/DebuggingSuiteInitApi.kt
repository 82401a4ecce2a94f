/*
 * The debugging suite's own call to the mediation backend: the same request as the SDK's init,
 * answered with the mediators, networks, A/B tests and placements of the app.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import retrofit2.http.Body
import retrofit2.http.POST

internal interface DebuggingSuiteInitApi {

    @POST("xmediator/debugging-suite/init")
    suspend fun find(@Body initializationRequestDTO: InitializationRequestDTO): DebuggingSuiteInitResponseDTO
}
