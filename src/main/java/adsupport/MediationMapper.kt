/*
 * Names, for the ad-quality SDK, the mediation that loaded a monitored ad.
 */
package adsupport

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.mibefen.sdk.engine.AdSdk

object MediationMapper {
    fun toMibeFenMediation(mediation: TalneTixMediation): AdSdk = when (mediation) {
        TalneTixMediation.LEVELPLAY -> AdSdk.IRONSOURCE
        TalneTixMediation.ADMANAGER -> AdSdk.GAM
        TalneTixMediation.ADMOB -> AdSdk.ADMOB
        TalneTixMediation.MAX -> AdSdk.MAX
    }
}
