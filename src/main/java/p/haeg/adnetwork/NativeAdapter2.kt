/*
 * Supplies only a native handler for generic native ads, and unwraps the ad object when the
 * mediator is AdMob, GAM or MAX; other mediators get the ad view unchanged.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Adapter for handling native ad network integrations.
 */
class NativeAdapter2(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {

    /**
     * This adapter has no regular ad handler; only the native handler is built.
     */
    override fun createAdHandler(): Nothing? {
        return null
    }

    override fun createNativeHandler(): GenericNativeHandler {
        return GenericNativeHandler(
            NativeAdExtractor(),
            NativeAdParams(
                resolveAdObject(),
                null,
                AdFormat.NATIVE,
                adNetworkParams.mediatorExtraData,
                NativeDependenciesResolver(),
                adNetworkParams.eventBus
            )
        )
    }

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> NativeAdUnwrapper.unwrap(
                AdFormat.NATIVE,
                adNetworkParams.adView
            )
            else -> adNetworkParams.adView
        }
    }
}
