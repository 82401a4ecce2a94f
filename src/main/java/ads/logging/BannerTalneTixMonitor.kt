/*
 * Registers banner ads with App Harbr for quality monitoring. start wraps the ad-quality listener
 * in an AdIncidentListener and registers the banner with MibeFen.addBannerView. The caller then
 * uses the object start returns as its mediation listener. Banners are never held back here, so
 * canShow is always true.
 */
package ads.logging

import talnetix.listeners.AdIncidentListener
import adsupport.MediationMapper
import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BannerTalneTixMonitor(private val adInfo: TalneTixAdInfo) :
    TalneTixAdMonitor {

    override fun canShow() = true

    override fun <T> getAdToShow(): T? {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return adInfo.ad as T?
    }

    override fun start(
        talneTixListener: TalneTixAdMonitorListener,
        mediationListener: Any
    ): Any {
        XMediatorLogger.debug(Category.logTag) { "Adding Banner with App Harbr" }
        val adLifecycleListener =
            AdIncidentListener(
                talneTixListener,
                adInfo,
                false,
            )
        val adNetworkAd = adInfo.ad
        if (adNetworkAd != null) {
            val mediator = MediationMapper.toMibeFenMediation(adInfo.mediation)
            return MibeFen.addBannerView(mediator, adNetworkAd, mediationListener, adLifecycleListener) ?: mediationListener
        } else {
            XMediatorLogger.warning(Category.logTag) { "AD is not a valid MibeFen interstitial" }
        }
        // With no ad there is nothing to register, so the given listener is returned unchanged.
        return mediationListener
    }
}
