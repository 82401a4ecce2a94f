/*
 * Keeps the debugging suite's A/B tests and the groups forced on them in memory. forcedGroups is
 * null while no group is forced, defaultGroups holds the group the user is in; keys are the tests'
 * ids as text.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

internal class InMemoryABTestRepository : ABTestRepository {
    @Volatile
    private var abTests: List<ABTest> = emptyList()
    private val forced = linkedMapOf<String, String>()

    override suspend fun save(abTests: List<ABTest>) {
        this.abTests = abTests.toList()
    }

    override suspend fun saveForceGroup(abTestId: Int, group: String) {
        synchronized(forced) { forced[abTestId.toString()] = group }
    }

    override suspend fun removeForcedGroup(abTestId: Int) {
        synchronized(forced) { forced.remove(abTestId.toString()) }
    }

    override fun list(): List<ABTest> = abTests

    override val forcedGroups: Map<String, String>?
        get() = synchronized(forced) { forced.toMap().takeIf { it.isNotEmpty() } }

    override val defaultGroups: Map<String, String>?
        get() = abTests.associate { it.id.toString() to it.userGroup }.takeIf { it.isNotEmpty() }
}
