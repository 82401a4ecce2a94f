/*
 * An A/B test the debugging suite asks the backend to serve with a chosen group.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

data class TargetAB(val abTestId: Int, val group: String)
