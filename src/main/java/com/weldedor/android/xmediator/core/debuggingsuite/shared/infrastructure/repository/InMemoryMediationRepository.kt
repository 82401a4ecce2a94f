/*
 * Keeps the debugging suite's mediators in memory, in the order they were saved.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository

internal class InMemoryMediationRepository : MediationRepository {
    /**
     * Every read and write locks on this list; save does not check ids, so the same id can be
     * saved twice.
     */
    private val mediators = mutableListOf<Mediator>()

    /**
     * Returns a copy taken under the lock, so the caller can iterate over it while others save.
     */
    override fun getList(): List<Mediator> = synchronized(mediators) { mediators.toList() }

    override fun exists(id: String): Boolean = synchronized(mediators) { mediators.any { it.id == id } }

    override fun save(mediator: Mediator) {
        synchronized(mediators) { mediators.add(mediator) }
    }
}
