/*
 * Wraps a request body so its bytes pass through a gzip sink as they are written, while reporting
 * the wrapped body's content type.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import mo.BufferedSink
import mo.GzipSink
import mo.buffer

import xn.RequestBody

/**
 * Wrap a request body so that it is gzip-compressed when written to the network.
 */
internal class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
    override fun contentType() = delegate.contentType()
    override fun writeTo(sink: BufferedSink) {
        val gzipSink = GzipSink(sink).buffer()
        delegate.writeTo(gzipSink)
        gzipSink.close()
    }
    override fun contentLength(): Long = -1L // desconocido -> chunked
}
