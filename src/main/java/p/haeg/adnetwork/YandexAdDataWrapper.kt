/*
 * Holds a Yandex ad for metadata inspection. It keeps only a weak reference to the ad, so the
 * wrapper does not keep the ad alive. On load, the creative id is extracted from that reference.
 * Lookups read the extractor first and fall back to the id the mediator reported. release clears
 * the reference, the extractor and the mediator data.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdDataWrapper(
    ad: Any,
    classNameList: List<String>?,
    val adFormat: AdFormat,
    val mediatorExtraData: MediatorExtraData,
    val extractor: AdDataBase<Any>,
    eventBus: EventBus
) : BaseAdWrapper(classNameList, eventBus), AdDataHolder {

    init {
        setAdReference(WeakReference<Any>(ad))
    }

    override fun getExtractorLabel(): String? = extractor.getData() as? String
    override fun getExtractorData(): String? = extractor.getData() as? String
    override fun getExtractorStatus(): AdMediaType = extractor.getStatus()
    override fun clearExtractorData() {
        extractor.reset()
    }

    override val emptyId: String
        get() = ""

    override fun onAdLoaded(objectToSearch: Any?) {
        // The stored weak reference is used, not the argument. If the ad was already collected,
        // nothing is extracted.
        getAdReference()?.let {
            extractor.extractCreativeId(it)
        }
    }

    override fun getCreativeId(objectToSearch: Any?): String {
        var creativeId = extractor.getCreativeId()
        // When the extractor found no id, the mediator's id for this mediator/network pair is
        // used. The result is an empty string when neither source has one.
        if (creativeId.isEmpty()) {
            creativeId = mediatorExtraData.getCreativeIdFor(getMediatorSdk(), getNetworkSdk()) ?: ""
        }
        return creativeId
    }

    override val metaDataExtractor: MetaDataExtractor<Any>
        get() = extractor
    override val mediatorCreativeId: String?
        get() = mediatorExtraData.creativeId
    override val adType: AdFormatClass?
        get() = extractor.getNullView()

    override fun createAdMetaData(): AdSize2 = AdSize2(adFormat)
    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk
    override fun getNetworkSdk(): AdSdk = AdSdk.YANDEX
    /**
     * The mediator's ad object is used as the view group only when it is a ViewGroup, and null
     * otherwise.
     */
    override fun getViewGroup(): ViewGroup? = mediatorExtraData.adObject as? ViewGroup
    override val adUnitId: String
        get() = mediatorExtraData.adUnitId

    override fun release() {
        super.release()
        // The reference is cleared before it is dropped. Then the extractor and mediator data are
        // released.
        getAdReference()?.clear()
        setAdReference(null)
        extractor.release()
        mediatorExtraData.reset()
    }

    override fun getAdView(): Nothing? = null
}
