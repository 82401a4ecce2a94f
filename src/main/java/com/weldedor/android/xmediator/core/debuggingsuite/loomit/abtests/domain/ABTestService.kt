/*
 * Wraps the repository so list, save and group-map reads run on the lazily created default
 * dispatcher. Forced groups can also become a Debugging request that targets specific A/B groups.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.withContext

class ABTestService(
    private val abTestRepository: ABTestRepository,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    suspend fun getList(): List<ABTest> = withContext(coroutineDispatchers.lazyDefault.value) {
        abTestRepository.list()
    }

    suspend fun save(abTests: List<ABTest>) = withContext(coroutineDispatchers.lazyDefault.value) {
        abTestRepository.save(abTests)
    }

    /**
     * Unlike save, this and unforceGroup run in the caller's context rather than switching to the
     * default dispatcher.
     */
    suspend fun forceGroup(abTestId: Int, group: String) {
        abTestRepository.saveForceGroup(abTestId, group)
    }

    suspend fun unforceGroup(abTestId: Int) {
        abTestRepository.removeForcedGroup(abTestId)
    }

    suspend fun getForcedGroups(): Map<String, String>? = withContext(coroutineDispatchers.lazyDefault.value) {
        abTestRepository.forcedGroups
    }

    suspend fun getDefaultGroups(): Map<String, String>? = withContext(coroutineDispatchers.lazyDefault.value) {
        abTestRepository.defaultGroups
    }

    /**
     * Null when the repository has no forced-group map. Otherwise each entry becomes a TargetAB
     * and excludeEps is true, so {"12" to "B"} yields TargetAB(12, "B"). This getter does not
     * switch dispatchers.
     */
    val debugging: Debugging?
        get() = abTestRepository.forcedGroups?.let { groups ->
            Debugging(
                excludeEps = true,
                targetedABs = groups.map {
                    // toInt throws NumberFormatException if a stored key is not a decimal integer.
                    TargetAB(it.key.toInt(), it.value)
                }
            )
        }

    /**
     * Scans the full list and returns the first test with this id, or null if none matches.
     */
    suspend fun getABTest(abTestId: Int): ABTest? = withContext(coroutineDispatchers.lazyDefault.value) {
        abTestRepository.list().find { it.id == abTestId }
    }
}
