/*
 * Decides, from each response or request error for the current host, whether to save a new host
 * list, recheck the main host, or ping the current host and switch away from it. A healthy
 * response is one with code 801 or a non-empty x3m-hosts header. Such a response saves the listed
 * hosts in the background and may trigger one check-main ping. Any other response, and any
 * IOException passed to onRequestError, leads to pingHost, which calls switchHost when the ping
 * returns false or throws. Both ping paths share isPinging so that a new ping is not launched
 * while one is running.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

internal class NetworkHostStatusServiceDefault(
    private val hostService: HostSwitchManager,
    private val pingVerifier: HostPinger,
    coroutineDispatchers: CoroutineDispatchers
) {
    /**
     * Cleared on the first check-main header and never set again, so the main host is rechecked at
     * most once per instance.
     */
    private var mainCheckPending = true
    /**
     * Set before or inside the launched coroutine and cleared as soon as ping returns or throws an
     * IOException.
     */
    private val isPinging = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed save or ping coroutine from cancelling the others in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.lazyDefault.value)

    fun handleResponse(response: Response, url: HttpUrl) {
        // Replies from hosts other than the current one are dropped, so a late answer from a host
        // already left cannot trigger a ping or a host save.
        if (!isForCurrentHost(url)) return
        if (shouldUpdateHosts(response)) {
            val headerValue = response.headers["x3m-hosts"]
            // A code 801 response without the header passes shouldUpdateHosts but saves nothing
            // here.
            if (headerValue?.isNotEmpty() == true) {
                scope.launch {
                    headerValue.split(",").map { ensureHttps(it) }.run {
                        hostService.saveHosts(this)
                    }
                }
            }
            // This runs for every healthy response, including a code 801 response with no hosts
            // header.
            checkMainIfRequired(response)
        } else {
            XMediatorLogger.warning(LogTag.tag) { potentialHostProblem(url, response) }
            pingHost(url)
        }
    }

    fun onRequestError(error: IOException, url: HttpUrl) {
        if (!isForCurrentHost(url)) {
            XMediatorLogger.debug(LogTag.tag) { previousHostProblemMessage() }
            return
        }
        // With the toggle on, DNS lookup failures are only logged and do not count against the
        // host.
        if (XMediatorToggles.excludeUnknownHostExceptionEnabled && error is UnknownHostException) {
            XMediatorLogger.debug(LogTag.tag) { excludedErrorMessage(error) }
            return
        }
        XMediatorLogger.warning(LogTag.tag) { hostProblemMessage(error, url) }
        pingHost(url)
    }

    /**
     * Only host names are compared, so scheme, port and path are ignored; currentHost must parse
     * as an HTTP URL or toHttpUrl throws.
     */
    private fun isForCurrentHost(url: HttpUrl): Boolean = (url.host == hostService.currentHost.toHttpUrl().host)

    private fun pingHost(url: HttpUrl) {
        val normalizedUrl = ensureHttps(url.host)
        // While a ping is running, this ping is dropped rather than queued.
        if (isPinging.compareAndSet(false, true)) {
            scope.launch {
                try {
                    isPinging.set(true)
                    pingVerifier.ping(normalizedUrl).also {
                        isPinging.set(false)
                        // A false answer, like an IOException below, moves to the next host, while
                        // true keeps the current one.
                        if (!it) {
                            XMediatorLogger.warning(LogTag.tag) { badPingMessage() }
                            hostService.switchHost(normalizedUrl)
                        } else {
                            XMediatorLogger.debug(LogTag.tag) { keepHostMessage(normalizedUrl) }
                        }
                    }
                } catch (e: IOException) {
                    XMediatorLogger.warning(LogTag.tag) { pingExceptionMessage(e) }
                    isPinging.set(false)
                    hostService.switchHost(normalizedUrl)
                }
            }
        }
    }

    /**
     * A successful ping makes the first host in the list current, both in memory and in
     * hostStorage. A false answer or an IOException leaves the current host unchanged and never
     * calls switchHost.
     */
    private fun pingHostToCurrent(url: HttpUrl) {
        val normalizedUrl = ensureHttps(url.host)
        XMediatorLogger.warning(LogTag.tag) { switchingToMainMessage(normalizedUrl) }
        if (!isPinging.get()) {
            scope.launch {
                try {
                    isPinging.set(true)
                    pingVerifier.ping(normalizedUrl).also {
                        isPinging.set(false)
                        if (it) {
                            XMediatorLogger.debug(LogTag.tag) { successMessage(url) }
                            val mainHost = hostService.getHostsList().first()
                            hostService.currentHost = mainHost
                            hostService.hostStorage.saveCurrentHost(mainHost)
                        } else {
                            XMediatorLogger.warning(LogTag.tag) { failureMessage(url) }
                        }
                    }
                } catch (e: IOException) {
                    isPinging.set(false)
                    XMediatorLogger.warning(LogTag.tag) { pingErrorMessage(e, url) }
                }
            }
        }
    }

    private fun ensureHttps(host: String) = host.takeIf { it.startsWith("https://") }
        ?: "https://$host"

    private fun checkMainIfRequired(response: Response) {
        val strategy = response.headers["x3m-host-strategy"]
        // The match is case-sensitive, and a missing header gives false.
        if (strategy.equals("check-main", ignoreCase = false) && mainCheckPending) {
            mainCheckPending = false
            pingHostToCurrent(hostService.getHostsList().first().toHttpUrl())
        }
    }

    private fun shouldUpdateHosts(response: Response): Boolean {
        // HTTP code 801 signals pacing
        if (response.code == 801) {
            XMediatorLogger.debug(LogTag.tag) { pacingMessage() }
            return true
        }
        // A missing or empty header returns false, which makes handleResponse ping the host.
        return response.headers["x3m-hosts"]?.isNotEmpty() ?: false
    }

    private fun potentialHostProblem(url: HttpUrl, response: Response) = "Potential host problem, no x3m-hosts header found for $url - code: ${response.code}. Will ping."

    private fun hostProblemMessage(exception: IOException, url: HttpUrl) = "Potential host problem, error ${exception.javaClass} for $url. Will ping."

    private fun excludedErrorMessage(error: IOException) = "Error ${error.javaClass} is Excluded, so ignoring."

    private fun previousHostProblemMessage() = "Potential problem, but of a previous host, so ignoring."

    private fun pacingMessage() = "HTTP Code Pacing detected. Ignoring headers."

    private fun switchingToMainMessage(url: String) = "Trying to switch to main host $url."

    private fun pingErrorMessage(exception: IOException, url: HttpUrl) = "Bad ping, error ${exception.javaClass}. Couldn't switch to main host $url."

    private fun successMessage(url: HttpUrl) = "Successful ping, switching to main host $url."

    private fun failureMessage(url: HttpUrl) = "Bad ping, couldn't switch to main host $url."

    private fun badPingMessage() = "Bad ping, switching to next current host"

    private fun pingExceptionMessage(exception: IOException) = "Exception ${exception.javaClass} when ping, switching to next current host"

    private fun keepHostMessage(host: String) = "Successful ping, keeping current host $host."
}
