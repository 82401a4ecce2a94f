/*
 * What the debugging suite knows of one adapter before checking it: its id and the class names it
 * may be found under.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

data class AdapterInformation(
    val id: String,
    val classnames: List<String>,
)
