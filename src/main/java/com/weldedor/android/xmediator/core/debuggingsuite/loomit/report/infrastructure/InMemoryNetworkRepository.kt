/*
 * Keeps networks in a list in memory. save inserts or replaces by id, and both reads return a new
 * list sorted by name, ignoring case.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network

class InMemoryNetworkRepository : NetworkRepository {
    private val networks: MutableList<Network> = mutableListOf()

    override fun list(): List<Network> = networks.sortedBy { it.name.lowercase() }.toList()

    /**
     * Ids that are not stored are skipped, so the result can be shorter than ids.
     */
    override fun listById(ids: List<String>): List<Network> =
        networks.filter { it.id in ids }.sortedBy { it.name.lowercase() }.toList()

    override fun save(networks: List<Network>) {
        networks.forEach { network ->
            val index = this.networks.indexOfFirst { it.id == network.id }
            if (index != -1) {
                this.networks[index] = network
            } else {
                this.networks.add(network)
            }
        }
    }
}
