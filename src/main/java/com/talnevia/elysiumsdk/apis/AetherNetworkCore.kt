/*
 * Builds one shared Retrofit instance and hands out service proxies from it. The first
 * createService call triggers the retrofit lazy, whose builder reads okHttpClient and so triggers
 * the client lazy in turn; later calls reuse both. Every service gets the same base URL, Gson JSON
 * conversion and 30-second connect, read and write timeouts. Kotlin's default lazy is
 * synchronized, so concurrent first calls still build each object only once.
 */
package com.talnevia.elysiumsdk.apis

import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 🌐 Aether Network Core
 *
 * Núcleo de red singleton para la API remota.
 * Gestiona un único [okhttp3.OkHttpClient] con timeouts de 30 segundos en todas las
 * operaciones (conexión, lectura y escritura).
 */
object AetherNetworkCore {

    // --- ENDPOINT CONFIGURATION ---
    // The system property talnevia.aether.url replaces it (the local stand-in sets it).
    private val BASE_URL = System.getProperty("talnevia.aether.url", "https://api.backend.example/")

    /**
     * Cliente HTTP compartido entre todos los servicios.
     * Lazy para no construirse hasta el primer uso.
     */
    val okHttpClient: okhttp3.OkHttpClient by lazy { createOkHttpClient() }

    /**
     * Instancia de Retrofit configurada contra la URL base.
     */
    val retrofit: Retrofit by lazy { createRetrofit() }

    // --- INTERNAL BUILDERS ---

    private fun createOkHttpClient(): okhttp3.OkHttpClient =
        okhttp3.OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Reading okHttpClient inside this builder means the client is only created when retrofit
     * itself is first needed.
     */
    private fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Crea una implementación de servicio Retrofit para la clase dada.
     *
     * @param serviceClass La interfaz Retrofit a implementar.
     * @return Una instancia proxy de [serviceClass].
     */
    fun <T> createService(serviceClass: Class<T>): T =
        retrofit.create(serviceClass)
}
