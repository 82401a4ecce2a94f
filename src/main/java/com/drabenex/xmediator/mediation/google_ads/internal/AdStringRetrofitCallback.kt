/*
 * Adapts the Retrofit callback for the ad string request into a single Either for
 * LoadResultCallback: the body text on success, an HttpError otherwise.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AdStringRetrofitCallback(private val client: AdStringClient, private val handler: LoadResultCallback) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        // A null exception message produces "ad_string_null".
        handler(HttpError.Unexpected("ad_string_" + e.message).error())
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A successful response with no body also counts as an error; for example, a 404 yields
        // "ad_string_http_error_404".
        if (response.isSuccessful && response.body() != null) {
            handler(response.body()!!.string().success())
        } else {
            handler(HttpError.Unexpected("ad_string_http_error_" + response.code()).error())
        }
    }

}
