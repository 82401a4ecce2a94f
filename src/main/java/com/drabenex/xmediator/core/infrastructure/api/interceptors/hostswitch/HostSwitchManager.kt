/*
 * Tracks which API host requests should target and moves to the next host in an ordered list when
 * asked. In-memory values win; otherwise the lazily loaded persisted values are used, then
 * built-in defaults. Both update methods change memory before persisting, so later reads see the
 * change even if saving fails.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class HostSwitchManager(private val hostsRepository: DataStoreHostsRepository) {
    @get:JvmName("savedOrDefaultHosts")
    private val hostsList by lazy { hostsRepository.getAll() ?: DEFAULT_HOSTS }
    private val defaultCurrentHost by lazy {
        hostsRepository.getCurrent() ?: DEFAULT_HOSTS.first()
    }
    private var cachedHosts: ArrayList<String>? = null
    private var currentHostValue: String? = null

    private companion object {
        // The system property "xmediator.hosts" (comma-separated) replaces the default hosts, e.g.
        // to point the SDK at a local stand-in backend.
        val DEFAULT_HOSTS = System.getProperty("xmediator.hosts")?.split(",")
            ?: listOf("https://api.x3m.biz", "https://api.weldedor.com")
    }

    fun getHostsList() : List<String> = cachedHosts ?: hostsList
    fun getCurrentHost() : String = currentHostValue ?: defaultCurrentHost

    suspend fun switchHost(requestHost: String) {
        val currentHost = getCurrentHost()
        // if the current host was already switched away from the request's host, do nothing
        if (requestHost != currentHost) {
            XMediatorLogger.debug(Category.hostSwitch) { "Attempted to switch with unmatching hosts to same host $requestHost, $currentHost." }
            return
        }

        // indexOf gives -1 for an unlisted host, so the index becomes 0 and the first host is
        // chosen. From the last host the index equals size, so the last host is kept and the list
        // does not wrap.
        val nextHostIndex = getHostsList().indexOf(requestHost) + 1

        val newHost = if (nextHostIndex >= getHostsList().size) {
            getHostsList().last()
        } else {
            getHostsList()[nextHostIndex]
        }

        XMediatorLogger.error(Category.hostSwitch) { "Switching from $requestHost to $newHost." }
        currentHostValue = newHost
        hostsRepository.saveCurrent(newHost)
    }

    suspend fun saveHosts(hosts: ArrayList<String>) {
        // An empty cached list never triggers the skip, so it is always replaced.
        if (!cachedHosts.isNullOrEmpty() && cachedHosts == hosts) {
            return
        }

        XMediatorLogger.info(Category.hostSwitch) { "Saving new hosts $hosts" }
        cachedHosts = hosts
        hostsRepository.saveAll(hosts)
    }
    
}
