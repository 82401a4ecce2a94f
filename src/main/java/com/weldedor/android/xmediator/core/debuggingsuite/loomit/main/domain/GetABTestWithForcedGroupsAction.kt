/*
 * Finds the first forced A/B test group, if any, and builds a ForcedABTestUI with the test id,
 * group name and that group's mediators. It returns null when nothing is forced, the forced test
 * id has no A/B test, or the forced group name matches none of that test's groups.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.delay

class GetABTestWithForcedGroupsAction(
    private val ABTestService: ABTestService,
) {
    suspend fun execute(): ForcedABTestUI? {
        delay(500)
        val forcedGroups = ABTestService.getForcedGroups() ?: emptyMap()
        // Only the first forced entry is used, so any other forced tests are ignored here.
        return forcedGroups.entries.firstOrNull()
            ?.let { (abTestId, abTestGroupName) ->
                val abTest = ABTestService.getABTest(abTestId.toInt())
                abTest?.let {
                    val forcedGroup =
                        abTest.groups.firstOrNull { it.name.lowercase() == abTestGroupName.lowercase() }
                            ?: return@let null
                    ForcedABTestUI(
                        abTestId = abTestId.toInt(),
                        groupName = abTestGroupName,
                        mediators = forcedGroup.mediators,
                    )
                }
            }
    }
}
