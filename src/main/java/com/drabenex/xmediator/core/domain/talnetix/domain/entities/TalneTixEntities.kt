/*
 * What an ad-quality (TalneTix) service watches: an ad of a network, its unit id, format and the
 * mediation it came through; the monitor that follows one such ad and may block it; and the
 * service's configuration from the backend (its class name and parameters).
 */
package com.drabenex.xmediator.core.domain.talnetix.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

enum class TalneTixMediation { LEVELPLAY, ADMANAGER, ADMOB, MAX }

data class TalneTixAdInfo(
    val ad: Any?,
    val adUnitId: String,
    val adType: AdType,
    val mediation: TalneTixMediation,
) {
    fun asString(): String = "$mediation $adType $adUnitId"
}

interface TalneTixAdMonitorListener {
    fun onAdBlocked(adInfo: TalneTixAdInfo)
}

interface TalneTixAdMonitor {
    fun canShow(): Boolean
    fun <T> getAdToShow(): T?
    fun start(talneTixListener: TalneTixAdMonitorListener, mediationListener: Any): Any
}

/** Follows nothing: every ad may show, and the network's own listener stays in place. */
class EmptyTalneTixMonitor : TalneTixAdMonitor {
    override fun canShow(): Boolean = true
    override fun <T> getAdToShow(): T? = null
    override fun start(talneTixListener: TalneTixAdMonitorListener, mediationListener: Any): Any = mediationListener
}

data class TalneTixServiceConfiguration(val className: String, val params: Map<String, Any?>)
