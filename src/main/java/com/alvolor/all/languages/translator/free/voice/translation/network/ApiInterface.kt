/*
 * Fetches a Dictionary list by GET from an address the caller supplies, and the returned Call runs
 * only once it is executed or enqueued.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import androidx.annotation.Keep

import com.alvolor.all.languages.translator.free.voice.translation.network.models.Dictionary

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

@Keep
interface ApiInterface {

    @GET
    fun getDictionaryData(@Url url: String?): Call<List<Dictionary>>
}
