/*
 * Bridges ad quality callbacks to a mediation monitor listener for one ad. Blocks are logged and,
 * depending on checkLoadNewAd, forwarded with the stored ad info. Analysis results are only logged
 * at debug level.
 */
package talnetix.listeners

import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisResult
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import ads.logging.logTag

class AdIncidentListener(
    private val listener: TalneTixAdMonitorListener,
    private val ad: TalneTixAdInfo,
    private val checkLoadNewAd: Boolean
) : AHListener, AHAnalyzeListener {
    override fun onAdBlocked(adIncidentInfo: AdIncidentInfo?) {
        XMediatorLogger.info(Category.logTag) { "onAdBlocked: $adIncidentInfo" }
        // Without the check every block is reported; with it only when a new ad should be loaded
        if (!checkLoadNewAd || adIncidentInfo?.shouldLoadNewAd == true) {
            listener.onAdBlocked(ad)
        }
    }

    override fun onAdAnalyzed(analysisResult: AdAnalysisResult, adIncidentInfo: AdIncidentInfo) {
        // Nothing is forwarded for analyses; the debug message names the result and incident info.
        XMediatorLogger.debug(Category.logTag) { "onAdAnalyzed: $analysisResult, $adIncidentInfo" }
    }
}
