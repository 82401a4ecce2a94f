/*
 * Carries a bulk log endpoint and its token, and checks the endpoint by building an OkHttp URL
 * from its scheme and host.
 */
package com.drabenex.xmediator.core.utils.logging.config

import okhttp3.HttpUrl

internal class ServerConfiguration(
    bulkEndpoint: String,
    val token: String
) {
    val endpoint: String = bulkEndpoint

    val isValidUrl: Boolean
        get() =
            runCatching {
                HttpUrl.Builder()
                    .scheme(scheme = endpoint.substringBefore("://"))
                    .host(
                        host = endpoint.substringAfter("://")
                            .substringBefore("/")
                            .let { if (it.startsWith("[")) it.substringBefore("]") + "]" else it.substringBefore(":") }
                    )
                    .build()
            }.isSuccess
}
