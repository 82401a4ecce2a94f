/*
 * Fetches the ad strings of the AdMob requests whose load parameters name a URL: the client holds
 * the Retrofit api that GETs the URL and returns the body. One service serves every adapter of
 * the network.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import retrofit2.Retrofit

internal class AdStringService(val client: AdStringClient)

internal class AdStringClient(val api: AdStringApi) {
    companion object {
        /** The api over a Retrofit whose base URL is never used: each call passes its full URL. */
        fun create(): AdStringClient = AdStringClient(
            Retrofit.Builder().baseUrl("https://ads-api.example/").build().create(AdStringApi::class.java)
        )
    }
}
