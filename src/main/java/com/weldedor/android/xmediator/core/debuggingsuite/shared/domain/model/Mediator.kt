/*
 * A mediator the app's ads go through, with the state of its own adapter and of its networks'
 * adapters; the debugger says which test suite opens for it and the icon how it is drawn.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

import androidx.annotation.DrawableRes
import com.drabenex.xmediator.core.R

data class Mediator(
    val id: String,
    val name: String,
    val icon: MediatorIcon = MediatorIcon.NONE,
    val status: AdapterStatus? = null,
    val networkStatuses: List<AdapterStatus> = emptyList(),
    val debugger: MediatorDebugger? = null,
)

/** The class-name fragment that tells each mediator's adapter apart. */
enum class MediatorDebugger(val className: String) {
    X3M("xmediator"),
    MAX("applovin"),
    LEVELPLAY("levelplay"),
    FAIRBID("fairbid"),
    ADMOB("google"),
}

enum class MediatorIcon(@DrawableRes val resourceName: Int) {
    MAX(R.drawable.com_weldedor_drawable_mediator_max),
    LEVELPLAY(R.drawable.com_weldedor_drawable_mediator_levelplay),
    FAIRBID(R.drawable.com_weldedor_drawable_mediator_fairbid),
    ADMOB(R.drawable.com_weldedor_drawable_mediator_admob),
    X3M(R.drawable.com_weldedor_drawable_mediator_x3m),
    NONE(R.drawable.com_weldedor_drawable_baseline_image_not_supported),
}
