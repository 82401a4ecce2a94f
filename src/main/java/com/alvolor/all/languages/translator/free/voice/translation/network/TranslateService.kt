/*
 * Posts text for translation as query parameters, with no request body.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import androidx.annotation.Keep

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface TranslateService {

    /**
     * Returning Response lets HTTP errors come back without throwing, and Any leaves the Gson
     * result untyped.
     */
    @POST("translate_a/single?client=gtx&dt=t&ie=UTF-8&oe=UTF-8")
    suspend fun getTranslation(
        @Query("sl") sourceLanguage:String ,
        @Query("tl") translateLanguage:String ,
        @Query("q") queryText:String
    ): Response<Any>
}
