/*
 * Connects Viber Exchange ads to the ad-quality base. Construction starts quality tracking without
 * VAST data and records the ad unit id. attachTalneTixData creates a ViberExchangeAdapter only
 * when quality properties exist and the ad instance is an AdDataBase; otherwise it returns without
 * setting one.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.TalneTixAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk

class ViberTalneTixAdapter(
    talneTixAdNetworkProperties: TalneTixAdNetworkProperties,
    adNetworkParams: AdNetworkParams
) : TalneTixAdapterBase(talneTixAdNetworkProperties, AdSdk.VIBER_EXCHANGE, adNetworkParams, false) {

    init {
        initTalneTix(adNetworkParams.adView, adNetworkParams.mediatorExtraData, vastData = null)
        adInfoHolder.setAdUnitId(adNetworkParams.adInstance?.getAdUnitId())
    }

    override fun attachTalneTixData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val adNetworkProperties = qualityProperties ?: return
        val adDataBase = adNetworkParams.adInstance as? AdDataBase<*> ?: return

        talneTixAdapter = ViberExchangeAdapter(
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.mediatorAdObject,
            adNetworkProperties,
            adDataBase
        )
    }
}
