/*
 * Base adapter whose loader comes from RewardedAdHandlerFactory using the same params; adView is
 * the params' ad view, and emptyValue is always null.
 */
package p.haeg.adnetwork

internal class LoaderAdapter(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {

    override fun createLoader(): AdAdapter {
        return RewardedAdHandlerFactory().createAdapter(adNetworkParams)
    }

    override val adView: Any?
        get() = adNetworkParams.mediatorExtraData.mediatorSdk.let {
            adNetworkParams.adView
        }

    override val emptyValue: Void?
        get() = null
}
