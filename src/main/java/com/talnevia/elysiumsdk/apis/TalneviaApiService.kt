package com.talnevia.elysiumsdk.apis

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Define el contrato de la API consumida por el SDK.
 */
interface TalneviaApiService {
    /**
     * Obtiene la configuración de integraciones para un `bundleId` y plataforma (`os`).
     */
    @GET("api/public/config")
    suspend fun getTalneviaConfig(
        @Query("bundle_id") bundleId: String,
        @Query("os") os: String
    ): IntegrationConfigResponse?
}
