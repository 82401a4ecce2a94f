/*
 * Builds a copy of each outgoing request with one header set from a flag fixed at construction,
 * then passes that copy down the chain and returns its response unchanged.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import xn.Interceptor
import xn.Response

/**
 * Adds the `x3m-settings` header to every request: "ok" when [settingsEnabled], "error" otherwise.
 */
internal class SettingsHeaderInterceptor(
    private val settingsEnabled: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val settingsHeaderValue = if (settingsEnabled) "ok" else "error"
        builder.header("x3m-settings", settingsHeaderValue)
        return chain.proceed(builder.build())
    }
}
