/*
 * What the A/B test screens do with the tests: list them with the user's default group and the
 * group forced on each, force a group on a test, and undo that.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

internal class GetABTests(private val abTestService: ABTestService) {
    /**
     * Reads the forced and default group maps once per call; a null map counts as empty. Both maps
     * are keyed by the test id as text.
     */
    suspend fun execute(): List<ABTestUI> {
        val forcedGroups = abTestService.getForcedGroups().orEmpty()
        val defaultGroups = abTestService.getDefaultGroups().orEmpty()
        return abTestService.getList().map { abTest ->
            val defaultGroup = defaultGroups[abTest.id.toString()] ?: abTest.userGroup
            val forcedGroup = forcedGroups[abTest.id.toString()]
            // Example: test 7 has userGroup "A" and forcedGroups {"7": "B"}. That gives
            // defaultUserGroup "A", userGroup "B", and only group "B" marked isForced. With no
            // forced entry, userGroup stays "A".
            ABTestUI(
                id = abTest.id,
                name = abTest.name,
                defaultUserGroup = defaultGroup,
                userGroup = forcedGroup ?: defaultGroup,
                groups = abTest.groups.map { group ->
                    ABGroupUI(
                        name = group.name,
                        percent = group.percent,
                        isForced = group.name.equals(forcedGroup, ignoreCase = true),
                        mediatorsImages = group.mediators,
                    )
                },
            )
        }
    }
}

internal class ForceABTestGroup(private val abTestService: ABTestService) {
    /**
     * Passes the forced group on to the service; GetABTests shows it on its next call.
     */
    suspend fun execute(abTestId: Int, group: String) = abTestService.forceGroup(abTestId, group)
}

internal class ResetABTestGroup(private val abTestService: ABTestService) {
    /**
     * Removes the forced group for this test, so GetABTests falls back to the default group.
     */
    suspend fun execute(abTestId: Int) = abTestService.unforceGroup(abTestId)
}
