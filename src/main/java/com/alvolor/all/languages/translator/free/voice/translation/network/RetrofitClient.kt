/*
 * Builds a Retrofit instance for the dictionary host (the system property app.dictionary.url, set by
 * the stand-in servers, overrides it) with Gson parsing, body-level logging and two-minute connect,
 * read and write timeouts.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    val DICTIONARY_HOST: String
        get() = System.getProperty("app.dictionary.url", "https://api.dictionaryapi.dev")

    // on below line we are creating retrofit
    // object for our retrofit client.
    fun getInstance(): Retrofit {


        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Each call makes a new OkHttpClient with its own connection pool and threads, so callers
        // should keep the result rather than call this repeatedly.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(interceptor).build()
        return Retrofit.Builder()
            .baseUrl(DICTIONARY_HOST)
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .client(okHttpClient)
            .build()
    }
}
