/*
 * Adapter for myTarget native ads that builds a request config whose tracker uses a myTarget
 * metadata extractor. It resolves the ad object either inside the mediator's view or as the view
 * itself, depending on the mediation SDK. One lazily loaded native config serves both the
 * extractor and the object lookup.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class NativeAdAdapter2(private val adNetworkParams: AdNetworkParams) :
    AdNetworkAdapterBase() {

    /**
     * The provider's config must be a MyTargetNativeConfig, or the first access throws
     * ClassCastException.
     */
    private val nativeConfig by lazy {
        ConfigProvider.getInstance()
            .getAdNetworkConfig(AdSdk.MYTARGET, AdFormat.NATIVE) as MyTargetNativeConfig
    }

    override fun buildRequest(): AdapterConfig {
        val adFormat = AdFormat.NATIVE
        return AdapterConfig(
            NativeAdRequestOptions(),
            MediatorAdTracker(
                getAdObject(),
                null,
                adFormat,
                adNetworkParams.getMediatorExtraData(),
                MyTargetMetaDataExtractor(adFormat, getNativeConfig()),
                adNetworkParams.eventBus
            )
        )
    }

    override fun resolveAdObject(): Any? {
        // The listed mediators wrap the myTarget ad, so it is searched for in their view; any
        // other mediator returns the view itself.
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                getMyTargetAd()
            }

            else -> {
                adNetworkParams.getAdView()
            }
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    fun getNativeConfig() = nativeConfig

    // Under mediation the myTarget ad object is looked up inside the mediator's ad view
    fun getMyTargetAd(): Any? {
        // When the myTarget SDK class cannot be found this returns null without touching
        // BaseAd::class.java.
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            AdObjectFactory.findObject(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adNetworkParams.getAdView(),
                getNativeConfig().getAdObjectDetails().md
            )
        } else null
    }

    override fun getNullData(): Void? = null
}
