/*
 * Does for rewarded ads what the interstitial monitor does for interstitials. start chooses an App
 * Harbr holder for AdMob or Ad Manager, or else the network ad itself. It stores that object in ad
 * and registers it with MibeFen.addRewardedAd. canShow asks App Harbr for the state of the stored
 * object, and getAdToShow unwraps the holder. That unwrapping only works after start.
 */
package ads.logging

import talnetix.listeners.AdIncidentListener
import ads.settings.isReloadFlagCheckEnabled
import adsupport.MediationMapper
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RewardedTalneTixMonitor(private val adInfo: TalneTixAdInfo) :
    TalneTixAdMonitor {

    /**
     * Holds the raw network ad until start replaces it with the registered object.
     */
    private var ad: Any? = adInfo.ad

    override fun canShow(): Boolean {
        // The ad shows unless App Harbr reports it BLOCKED.
        return MibeFen.getRewardedResult(ad).adStateResult != AdStateResult.BLOCKED
    }

    override fun <T> getAdToShow(): T? {
        return when (adInfo.mediation) {
            // Before start, ad is the raw ad and not a holder, so the result is null.
            TalneTixMediation.ADMOB -> (ad as? AHAdMobRewardedAd)?.adMobRewardedAd
            TalneTixMediation.ADMANAGER -> (ad as? AHGamRewardedAd)?.gamRewardedAd
            else -> ad
        } as T?
    }

    override fun start(talneTixListener: TalneTixAdMonitorListener, mediationListener: Any): Any {
        XMediatorLogger.debug(Category.logTag) { "Adding Rewarded with App Harbr" }
        val adLifecycleListener = AdIncidentListener(talneTixListener, adInfo, isReloadFlagCheckEnabled)
        // AdMob and Ad Manager ads are wrapped in MibeFen's own holders
        val adNetworkAd = when (adInfo.mediation) {
            TalneTixMediation.ADMOB -> AHAdMobRewardedAd()
            TalneTixMediation.ADMANAGER -> AHGamRewardedAd()
            else -> adInfo.ad
        }
        // The holders are never null, so only other mediations with a null ad skip registration.
        if (adNetworkAd != null) {
            ad = adNetworkAd
            val mediator = MediationMapper.toMibeFenMediation(adInfo.mediation)
            return MibeFen.addRewardedAd(mediator, adNetworkAd, mediationListener, adLifecycleListener) ?: mediationListener
        } else {
            XMediatorLogger.warning(Category.logTag) { "AD is not a valid MibeFen rewarded" }
        }
        return mediationListener
    }
}
