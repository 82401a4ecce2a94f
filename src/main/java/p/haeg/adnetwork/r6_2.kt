/*
 * Wraps a Bigo ad for the shared ad-data pipeline. Identifiers, size and container come from the
 * mediator data, while creative details, name, video info and metadata are read from the
 * extractor. The ad itself is held only weakly and passed to the extractor on load. destroy
 * releases the reference, the mediator data and the extractor.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BigoAdWrapper(
    ad: Any,
    private val classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private var extractor: AdMetaDataExtractor<Any>,
    eventBus: EventBus
) : BaseAdWrapper(classNameList, eventBus),
    AdDataHolder {

    init {
        // A weak reference lets the ad object be collected even while this wrapper is still
        // reachable.
        adReference = WeakReference(ad)
    }

    override val adSdk: AdSdk
        get() = AdSdk.BIGO_ADS

    override val container: ViewGroup?
        get() = mediatorExtraData.parentView as? ViewGroup

    override val mediatorSdk: AdSdk
        get() = mediatorExtraData.mediatorSdk

    override val placementId: String?
        get() = extractor.getPlacementId()

    override val placementKey: String?
        get() = mediatorExtraData.placementKey

    override val creativeId: String?
        get() = extractor.getCreativeId()

    override val adUnitId: String
        get() = mediatorExtraData.adUnitId

    /**
     * The argument is ignored; the name always comes from the extractor.
     */
    override fun getName(objectToSearch: Any?): String {
        return extractor.getName()
    }

    override val subtitle: String
        get() = ""

    override val adSize: AdSize2
        get() = mediatorExtraData.getAdSize(adFormat)

    override val videoInfo: AdJsonType?
        get() = extractor.getVideoInfo()

    override val metaData: CreativeType
        get() = extractor.getMetaData()

    override fun getDataExtractor(): MetaDataExtractor<Any> {
        return extractor
    }

    override fun clearData() {
        extractor.clearData()
    }

    override val emptyResult: Void?
        get() = null

    override fun onAdLoaded(data: Any?) {
        // Does nothing once destroy has cleared the reference, and the data passed in is not used.
        adReference?.let {
            extractor.setAdReference(it)
        }
    }

    override fun destroy() {
        super.destroy()
        adReference?.clear()
        adReference = null
        mediatorExtraData.release()
        extractor.release()
    }

}
