/*
 * When the compression toggle is on, this gzip-compresses outgoing request bodies by swapping in a
 * GzipRequestBody and adding a Content-Encoding value of gzip before proceeding. Requests where
 * req.d is null, or where req.b already returns a Content-Encoding value, are passed on unchanged.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import xn.Interceptor
import xn.RequestBody
import xn.Response

class RequestCompressionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!XMediatorToggles.isRequestBodyCompressionEnabled) return chain.proceed(chain.request())
        val req = chain.request()
        val body = req.d ?: return chain.proceed(req)

        // Evitar doble compresión si ya viene marcado
        val ce = req.b("Content-Encoding")
        if (ce != null) return chain.proceed(req)

        val gz = GzipRequestBody(body)
        // The logged "after" size is always -1, because GzipRequestBody always reports an unknown
        // length.
        XMediatorLogger.info(Category.requestCompression) { compressionSummary(body, gz) }
        val newReq = req.c().apply {
            f(req.b, gz)   // ya trae Content-Type
            d("Content-Encoding", "gzip")
        }.b()

        return chain.proceed(newReq)
    }

    companion object {
        fun compressionSummary(before: RequestBody, after: RequestBody): String {
            return "Request compressed: before ${before.contentLength()} -> " +
                    "after ${after.contentLength()}"
        }
    }
}
