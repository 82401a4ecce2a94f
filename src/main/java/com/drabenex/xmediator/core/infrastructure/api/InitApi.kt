/*
 * Retrofit endpoint that posts an initialization request to xmediator/init with API version 3 and
 * returns the decoded response, or null.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationResponseDTO
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface InitApi {

    @Headers("X-Api-Version: 3")
    @POST("xmediator/init")
    suspend fun find(@Body initializationRequestDTO: InitializationRequestDTO): InitializationResponseDTO?
}
