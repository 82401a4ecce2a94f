/*
 * Wraps Prebid banner ads for inspection. It owns an ExoPlayerAdapter2 renderer, built with the
 * same VAST player parameters as the config's success delegate. A one-shot flag makes the ready
 * event post only once per lifetime. release clears that flag and the renderer, so after release
 * the adapter can post again.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class PrebidBannerAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdAdapter(
    adNetworkParams,
    Features(
        AdNetworkConfig(
            eventBus = adNetworkParams.eventBus,
            token = adNetworkParams.token,
            networkSdk = AdSdk.PREBID,
            classNames = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            successDelegate = PlayerParamsWrapper(
                PlayerParams(
                    networkSdk = AdSdk.PREBID,
                    adFormat = AdFormat.BANNER,
                    adDataType = AdDataType.VAST,
                    mappedParams = adNetworkParams.token,
                    adObjectType = AdObjectType.UNCACHEABLE
                )
            )
        )
    ),
    false,
) {

    val adShown = AtomicBoolean(false)
    var renderer: ExoPlayerAdapter2? = null

    init {
        renderer = ExoPlayerAdapter2(
            eventBus = eventBus,
            playerParams = PlayerParams(
                networkSdk = AdSdk.PREBID,
                adFormat = AdFormat.BANNER,
                adDataType = AdDataType.VAST,
                mappedParams = adNetworkParams.token,
                adObjectType = AdObjectType.UNCACHEABLE
            )
        )

        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
    }

    /**
     * DO_NOT_WAIT is returned for every ad this adapter handles.
     */
    override val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The view is wrapped in a PrebidView and tracked as a native banner. The metadata
        // extractor must be a PrebidMetaDataExtractor here.
        adViewTracker = MediatorAdapter(
            PrebidView(adView),
            null,
            adContainer.metaDataExtractor as PrebidMetaDataExtractor,
            mediatorExtraData,
            AdFormatClass.NATIVE_BANNER_AD,
            eventBus
        )
    }

    override fun onAdViewReady(view: Any?) {
        // The first call posts ON_AD_PLAYER_DATA_READY, and later calls return early until release
        // resets the flag.
        if (adShown.get()) {
            return
        }
        adShown.set(true)
        adContainer.eventBus.post(EventType.ON_AD_PLAYER_DATA_READY, view)
    }

    override fun release() {
        // Base resources are released first. Then the renderer's players are released and the
        // reference is dropped.
        super.release()
        renderer?.releaseAll()
        renderer = null
        adShown.set(false)
    }
}
