/*
 * Supplies a PangleLoader and hands back the ad object already held in adNetworkParams, so loadAd
 * fetches nothing new.
 */
package p.haeg.adnetwork

class AdNetworkLoaderWrapper(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {

    override fun createLoader(): AdNetworkLoader {
        return PangleLoader().build(adNetworkParams)
    }

    override fun loadAd(): Any? {
        adNetworkParams.mediatorExtraData.getMediatorData()
        return adNetworkParams.adObject
    }

    override fun getExtraData(): Void? = null
}
