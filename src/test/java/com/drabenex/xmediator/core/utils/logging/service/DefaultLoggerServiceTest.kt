/*
 * Starts a local HTTP server that records each request's path, Authorization header and body, then
 * gives a DefaultLoggerService a remote logger pointed at it. Logs one entry below and one at the
 * logger's level, and waits up to 20 seconds for a post carrying only the allowed, formatted line.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The logger service the SDK writes through, with the loggers its configuration enables. */
class DefaultLoggerServiceTest {

    @Test
    fun anEntryTheRemoteLoggerAllowsIsPostedToItsServer() {
        // A blocking queue lets the test thread wait on poll for whatever the server thread hands
        // over.
        val posted = LinkedBlockingQueue<List<String>>()
        // Port 0 lets the system choose a free port; the URL below reads it back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // A missing Authorization header is recorded as "", so the assertion compares strings,
            // not null.
            posted.add(listOf(exchange.requestURI.path, exchange.requestHeaders.getFirst("Authorization") ?: "", body))
            // Status 200 with length -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val remote = RemoteLoggerConfiguration(
                ServerConfiguration("http://127.0.0.1:${server.address.port}/logs", "token-1"),
                "%level% %category% %message%",
                CategoryLoggerConfiguration(emptyMap(), Level.INFO),
            )
            val service = DefaultLoggerService(test = false, verbose = false, LoggersConfiguration(remote = remote, local = null))
            // init runs before any log call, inside runBlocking because it suspends.
            runBlocking { service.init() }

            // DEBUG is below INFO; the exact body asserted below shows this line was dropped.
            service.log(null, Category("ADS"), Level.DEBUG) { "below the logger's level" }
            service.log(null, Category("ADS"), Level.WARN) { "waterfall loaded" }

            // The remote logger posts what it buffered every 5 seconds.
            val request = posted.poll(20, TimeUnit.SECONDS)
            assertNotNull("no log lines reached the server", request)
            assertEquals(listOf("/logs", "token-1", "WARN ADS waterfall loaded"), request)
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port
            // bound.
            server.stop(0)
        }
    }
}
