/*
 * Declares the Retrofit suspend call that posts a Pulse body with Accept, key and app id headers.
 */
package com.talnevia.elysiumsdk.apis

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import okhttp3.ResponseBody

/**
 * Retrofit API for Aether **Pulse** events (`v1/e/pulse`).
 * The response is returned undecoded as [ResponseBody].
 */
internal interface PulseService {

    /**
     * Headers are passed on each call, so every request can carry its own key and app id.
     */
    @POST("v1/e/pulse")
    suspend fun postPulse(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: PulsePostBody
    ): ResponseBody?
}
