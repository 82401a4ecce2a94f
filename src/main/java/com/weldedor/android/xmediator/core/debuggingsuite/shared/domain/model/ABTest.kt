/*
 * An A/B test the backend names for the debugging suite: its groups and the group the user is in.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class ABTest(
    val id: Int,
    val name: String,
    val userGroup: String,
    val groups: List<ABGroup>,
)

/** One group of a test: its letter, its share of users and the mediators its ads go through. */
data class ABGroup(
    val name: String,
    val percent: Int,
    val mediators: List<MediatorIcon>,
)
