/*
 * Used when no quality check applies: every ad may show, no ad is held, and start returns the
 * mediation listener it was given.
 */
package ads.logging

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener

internal class NoOpTalneTixMonitor : TalneTixAdMonitor {
    override fun canShow(): Boolean = true

    override fun <T> getAdToShow(): T? = null

    override fun start(talneTixListener: TalneTixAdMonitorListener, mediationListener: Any): Any = mediationListener
}
