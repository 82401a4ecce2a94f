/*
 * Contract for storing A/B tests and per-test group overrides; writes suspend, while the list and
 * both group maps are read synchronously and may be null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

interface ABTestRepository {
    suspend fun save(abTests: List<ABTest>)
    suspend fun saveForceGroup(abTestId: Int, group: String)
    suspend fun removeForcedGroup(abTestId: Int)
    fun list(): List<ABTest>
    val forcedGroups: Map<String, String>?
    val defaultGroups: Map<String, String>?
}
