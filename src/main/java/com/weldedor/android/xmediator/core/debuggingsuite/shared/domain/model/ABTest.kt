/*
 * An A/B test the backend names for the debugging suite.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class ABTest(
    val id: Int,
    val name: String,
)
