/*
 * An A/B test as the A/B test screen shows it: its groups, the group the user is in by default and
 * the one in force now, and whether its row is expanded.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

internal data class ABTestUI(
    val id: Int,
    val name: String,
    val defaultUserGroup: String,
    val userGroup: String,
    val groups: List<ABGroupUI>,
    var expanded: Boolean = false,
) {
    fun hasForcedGroup(): Boolean = groups.any { it.isForced }
}

internal data class ABGroupUI(
    val name: String,
    val percent: Int,
    val isForced: Boolean,
    val mediatorsImages: List<MediatorIcon>,
)
