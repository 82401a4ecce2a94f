/*
 * Points each request at the host currently chosen by the host service while keeping its encoded
 * path. It then reports the outcome to the status service: responses go to handleResponse, and I/O
 * failures go to onRequestError before being rethrown. Both reports use the URL that was actually
 * sent.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import xn.HttpUrl.Companion.toHttpUrlOrNull
import xn.Interceptor
import xn.Response
import java.io.IOException

internal class NetworkHostStatusInterceptor(private val networkHostStatusService: NetworkHostStatusServiceDefault) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // rebuild the request URL from the current host and the request's path
        val url = networkHostStatusService.hostService.getCurrentHost().toHttpUrlOrNull()?.host?.let { request.url.newBuilder().host(it).build() }
        // When the rebuilt URL fails to parse, the original request is sent with its own URL.
        if (url != null) {
            request = request.newBuilder()
                .url(url)
                .build()
        }
        var response: Response
        try {
            response = chain.proceed(request)
            networkHostStatusService.handleResponse(response, request.url)
            return response
        } catch (exception: IOException) {
            networkHostStatusService.onRequestError(exception, request.url)
            throw exception
        }
    }
}
