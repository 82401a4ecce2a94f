/*
 * Builds one lazily created Retrofit stack for the configuration endpoint and exposes a single
 * suspend call that turns every failure into null; a cancellation of the caller is passed on.
 * Reading apiService creates retrofit, which creates okHttpClient, each only on first use. Callers
 * cannot tell the kind of failure from the result; the cause shows only in the log.
 */
package com.talnevia.elysiumsdk.apis

import android.util.Log
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fachada para la inicialización de Retrofit y la creación del servicio API.
 */
object TalneviaApi {
    /**
     * Retrofit requires the base URL to end in a slash, so relative service paths resolve beneath
     * it. The system property talnevia.config.url replaces it (the local stand-in sets it).
     */
    private val BASE_URL = System.getProperty("talnevia.config.url", "https://config-api.example/")
    private const val TAG = "TalneviaApi"
    
    /**
     * Construye la instancia de OkHttpClient con tres timeouts de 30 segundos.
     */
    val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Construye la instancia de Retrofit usando el cliente HTTP y el convertidor Gson.
     */
    val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Genera una instancia concreta (implementada dinámicamente) de nuestro TalneviaApiService.
     */
    val apiService: TalneviaApiService by lazy {
        retrofit.create(TalneviaApiService::class.java)
    }

    /**
     * Recupera la configuración remota desde la API.
     *
     * Ante errores HTTP, de red o cualquier otra excepción, registra el error y retorna `null`.
     *
     * @param bundleId `application_id` de la app cliente.
     * @param os Plataforma consultada.
     * @return La configuración obtenida, o `null` si la petición falla.
     */
    suspend fun getTalneviaInfo(
        bundleId: String,
        os: String
    ): IntegrationConfigResponse? {
        return try {
            apiService.getTalneviaConfig(bundleId = bundleId, os = os)
        } catch (e: HttpException) {
            // HttpException covers non-2xx responses; the query values are logged to show which
            // app and platform failed.
            Log.e(TAG, "HTTP ${e.code()} al obtener config (bundle_id=$bundleId, os=$os): ${e.message}")
            null
        } catch (e: IOException) {
            // IOException covers connection failures and timeouts raised by the client above.
            Log.e(TAG, "Error de red al obtener config: ${e.message}")
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Handles anything else, such as parsing errors; only this branch logs the stack
            // trace.
            Log.e(TAG, "Error al obtener config remota: ${e.message}", e)
            null
        }
    }
}
