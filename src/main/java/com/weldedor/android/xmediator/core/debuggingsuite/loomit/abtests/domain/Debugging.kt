/*
 * Holds the targeted A/B groups plus an excludeEps flag, which defaults to false.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

data class Debugging(val excludeEps: Boolean = false, val targetedABs: List<TargetAB>)
