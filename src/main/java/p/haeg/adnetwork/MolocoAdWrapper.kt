/*
 * Wraps a Moloco ad for tracking. The ad is held through a weak reference. Data, creative id,
 * media type and event source come from the injected extractor, while the ad unit, container,
 * mediator SDK and placement come from MediatorExtraData. release tears these down in a fixed
 * order.
 */
package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class MolocoAdWrapper(
    ad: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdDataBase<Any>,
    eventBus: EventBus
) : BaseAdWrapper(classNameList, eventBus), AdDataHolder {

    init {
        setAdReference(WeakReference(ad))
    }

    override fun getDataString(): String? {
        return extractor.data as? String
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MOLOCO
    }

    override fun getEventSource(): AdFormatClass? {
        return extractor.eventSource()
    }

    override fun getMediaType(): AdMediaType {
        return extractor.mediaType()
    }

    override fun getPayloadString(): String? {
        return extractor.data as? String
    }

    override fun getPlacementId(): String {
        return ""
    }

    override fun getViewGroup(): ViewGroup? {
        return mediatorExtraData.adContainer as? ViewGroup
    }

    override fun releaseExtractor() {
        extractor.release()
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    /**
     * objectToSearch is ignored. The extractor's id wins when it is non-empty; otherwise the
     * mediator data's id for this mediator and Moloco is used, or an empty string when that is
     * null.
     */
    override fun getCreativeId(objectToSearch: Any?): String {
        var creativeId = extractor.creativeId()
        if (creativeId.isEmpty()) {
            creativeId = mediatorExtraData.getCreativeId(getMediatorSdk(), getAdSdk()) ?: ""
        }
        return creativeId
    }

    /**
     * data is ignored; extraction runs only while the weakly held ad is still reachable.
     */
    override fun onAdLoaded(data: Any?) {
        getAdReference()?.takeIf { it.get() != null }?.let { adView ->
            extractor.extract(adView)
        }
    }

    override fun getExtractor(): MetaDataExtractor<Any> {
        return extractor
    }

    override fun getMediatorPlacement(): String? {
        return mediatorExtraData.mediatorPlacement
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun getMolocoParams(): AdSize2 {
        return AdSize2(adFormat)
    }

    /**
     * Calls reset on the extractor, unlike releaseExtractor, which calls release.
     */
    override fun release() {
        super.release()
        getAdReference()?.clear()
        setAdReference(null)
        mediatorExtraData.clear()
        extractor.reset()
    }

    override fun getAdObject(): Void? {
        return null
    }

}
