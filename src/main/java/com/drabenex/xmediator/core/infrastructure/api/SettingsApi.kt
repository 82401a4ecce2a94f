/*
 * The SDK's settings endpoint.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.SettingsRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.SettingsResponseDto
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * A Retrofit endpoint that posts the settings request as the JSON body to xmediator/settings, with
 * the API version header, and returns the parsed answer or null.
 */
internal interface SettingsApi {

    @Headers("X-Api-Version: 3")
    @POST("xmediator/settings")
    suspend fun fetch(@Body settingsRequestDto: SettingsRequestDto): SettingsResponseDto?
}
