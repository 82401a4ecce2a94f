/*
 * Declares the Retrofit suspend call that posts a user sync body with Accept, key and app id
 * headers.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit API for Aether user sync (`v1/u/sync`, beside Pulse's `v1/e/pulse`).
 * The response is returned undecoded as [ResponseBody].
 */
internal interface UserSyncService {

    @POST("v1/u/sync")
    suspend fun postUserSync(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: UserSyncBody
    ): ResponseBody?
}
