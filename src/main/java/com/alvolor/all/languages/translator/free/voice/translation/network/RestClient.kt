/*
 * Builds one shared Retrofit client for the translate host (the system property app.translate.url,
 * set by the stand-in servers, overrides it). It is created once, when RestClient is
 * first accessed, and every caller reuses it. Its OkHttp client logs full bodies and allows sixty
 * seconds each for connect, read and write.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    /**
     * BODY level logs the headers and full bodies of every request and response.
     */
    private fun makeLoggingInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    val translateInstance: TranslateService = Retrofit.Builder()
        .baseUrl(System.getProperty("app.translate.url", "https://translate.googleapis.com/"))
        .client(makeOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TranslateService::class.java)

    private fun makeOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(makeLoggingInterceptor())
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }.build()
    }
}
