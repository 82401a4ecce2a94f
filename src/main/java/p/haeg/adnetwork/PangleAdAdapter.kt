/*
 * Wraps an ad for BaseAdWrapper. Ad unit, name, size and mediator queries are answered from the
 * mediator extra data. Ad data, creative type, format class and release are delegated to the
 * AdDataBase extractor. onAdLoaded points the extractor at the loaded ad, or at a PAGBannerAd's
 * banner view, and onDestroy clears the extractor. The native ad, container view, creative data
 * and placement are always null.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.lang.ref.WeakReference

class PangleAdAdapter(
    private val extraData: MediatorExtraData,
    private val formatClass: AdJsonType,
    private val adFormat: AdFormat,
    private val metaDataExtractor: AdDataBase<Any>,
    adClasses: List<String>?,
    eventBus: EventBus
) : BaseAdWrapper(adClasses, eventBus), AdDataHolder {

    /**
     * obj is ignored: the data comes only from the extractor.
     */
    override fun searchAdData(obj: Any?): String {
        return metaDataExtractor.getExtractedData()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.PANGLE
    }

    override fun release() {
        getMetaDataExtractor().release()
    }

    override fun getCreativeType(): CreativeType {
        return getMetaDataExtractor().getCreativeType()
    }

    override fun getAdViewGroup(): ViewGroup? {
        // A ViewGroup ad object is returned as is. For a banner, a PAGBannerAd gives its banner
        // view when that view is a ViewGroup. Anything else returns null.
        return (if (extraData.adObject is ViewGroup) {
            extraData.adObject as ViewGroup
        } else if (adFormat == AdFormat.BANNER && extraData.adObject
                .isPangleBannerAd()
        ) {
            (extraData.adObject as PAGBannerAd).getBannerView() as? ViewGroup
        } else {
            return null
        })
    }

    override fun getAdUnitId(): String {
        return extraData.adUnitId
    }

    override fun getFormatClass(): AdJsonType? {
        return when (adFormat) {
            // Interstitial, rewarded and banner take their format class from the extractor. Any
            // other format uses the formatClass passed to the constructor.
            AdFormat.INTERSTITIAL -> getMetaDataExtractor().getFormatClass()
            AdFormat.REWARDED -> getMetaDataExtractor().getFormatClass()
            AdFormat.BANNER -> getMetaDataExtractor().getFormatClass()
            else -> formatClass
        }
    }

    /**
     * Synchronized, so concurrent load callbacks on one instance set the extractor's reference one
     * at a time.
     */
    @Synchronized
    override fun onAdLoaded(ad: Any?) {
        // Banner ads are tracked through their banner view.
        val adView = if (adFormat == AdFormat.BANNER && ad.isPangleBannerAd()) {
            (ad as PAGBannerAd).getBannerView()
        } else {
            ad
        }
        // Held weakly, so the extractor's reference does not keep the ad or its view alive.
        metaDataExtractor.setAdReference(WeakReference(adView))
    }

    override fun getAdUnitName(): String? {
        return extraData.adUnitName
    }

    fun Any?.isPangleBannerAd(): Boolean {
        // The class check comes first, so the type test is skipped when PAGBannerAd is not on the
        // classpath.
        return ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")
                && this is PAGBannerAd
    }

    override fun getAdSize(): AdSize2 {
        // The size is always looked up for BANNER, whatever adFormat this wrapper has.
        return extraData.getAdSize(AdFormat.BANNER)
    }

    override fun getMediatorSdk(): AdSdk {
        return extraData.mediatorSdk
    }

    override fun getMetaDataExtractor(): AdDataBase<Any> {
        return metaDataExtractor
    }

    override fun onDestroy() {
        super.onDestroy()
        // The extractor is cleared only after the base teardown has run.
        metaDataExtractor.clear()
    }

    override fun getNativeAd(): Nothing? {
        return null
    }

    override fun getAdContainerView(): Nothing? {
        return null
    }

    override fun getCreativeData(): Nothing? {
        return null
    }

    override fun getAdPlacement(): Nothing? {
        return null
    }
}
