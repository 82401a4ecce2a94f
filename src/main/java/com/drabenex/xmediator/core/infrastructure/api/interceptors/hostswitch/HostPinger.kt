/*
 * Turns a ping call into a yes-or-no health check for the host-switch logic.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.PingResponse
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import retrofit2.Response

internal class HostPinger(private val api: PingApi) {

    /**
     * The host is used only in the log line, because the request goes through api. An error status
     * or empty body returns false, and a network IOException propagates to the caller, which
     * catches it and treats it as failure.
     */
    suspend fun ping(host: String): Boolean {
        XMediatorLogger.debug(LogTag.tag) { pingingMessage(host) }
        val response = api.ping()
        XMediatorLogger.debug(LogTag.tag) { pingResponseMessage(response) }
        return (response.body()?.status == "pong")
    }

    private fun pingingMessage(host: String) = "Pinging  host $host"

    private fun pingResponseMessage(response: Response<PingResponse>) = "Ping response was ${response.body()?.status}"
}
