/*
 * Registers interstitials with App Harbr and asks it later whether each one may be shown. start
 * picks the object to register: a new App Harbr holder for AdMob and Ad Manager, or the network ad
 * itself for any other mediation. It stores that object in ad, and canShow and getAdToShow both
 * read it. For AdMob and Ad Manager, start must run before getAdToShow, or the holder cast finds
 * no holder.
 */
package ads.logging

import talnetix.listeners.AdIncidentListener
import ads.settings.isReloadFlagCheckEnabled
import adsupport.MediationMapper
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class InterstitialTalneTixMonitor(private val adInfo: TalneTixAdInfo) :
    TalneTixAdMonitor {

    /**
     * Holds the raw network ad until start replaces it with the registered object.
     */
    private var ad: Any? = adInfo.ad

    override fun canShow(): Boolean {
        // Only a BLOCKED verdict stops display. Any other state lets the ad show.
        return MibeFen.getInterstitialResult(ad).adStateResult != AdStateResult.BLOCKED
    }

    override fun <T> getAdToShow(): T? {
        return when (adInfo.mediation) {
            // Before start, ad is not a holder, so the safe cast yields null.
            TalneTixMediation.ADMOB -> (ad as? AHAdMobInterstitialAd)?.adMobInterstitialAd
            TalneTixMediation.ADMANAGER -> (ad as? AHGamInterstitialAd)?.gamInterstitialAd
            else -> ad
        } as T?
    }

    override fun start(talneTixListener: TalneTixAdMonitorListener, mediationListener: Any): Any {
        XMediatorLogger.debug(Category.logTag) { "Adding Interstitial with App Harbr" }
        // Unlike the banner monitor, the third argument comes from isReloadFlagCheckEnabled.
        val adLifecycleListener = AdIncidentListener(talneTixListener, adInfo, isReloadFlagCheckEnabled)
        // AdMob and Ad Manager ads are wrapped in MibeFen's own holders
        val adNetworkAd = when (adInfo.mediation) {
            TalneTixMediation.ADMOB -> AHAdMobInterstitialAd()
            TalneTixMediation.ADMANAGER -> AHGamInterstitialAd()
            else -> adInfo.ad
        }
        // The holders are never null, so only other mediations with no ad reach the else branch.
        if (adNetworkAd != null) {
            ad = adNetworkAd
            val mediator = MediationMapper.toMibeFenMediation(adInfo.mediation)
            return MibeFen.addInterstitial(mediator, adNetworkAd, mediationListener, adLifecycleListener) ?: mediationListener
        } else {
            XMediatorLogger.warning(Category.logTag) { "AD is not a valid MibeFen interstitial" }
        }
        return mediationListener
    }
}
