/*
 * Presents a Moloco native ad to the mediation layer by answering the base class's queries from
 * two sources. The mediator extra data supplies the ad unit, mediator key, size and mediator SDK.
 * The AdDataBase extractor supplies the ad key, the adapter class name and the ad instance. Load
 * and display callbacks do nothing, and release is passed through to the extractor.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MolocoNativeAdAdapter(
    private val mediatorData: MediatorExtraData,
    private val extractor: AdDataBase<*>) :
    MediatorAdapterBase() {

    /**
     * The argument is ignored; the key always comes from the extractor.
     */
    override fun findAdKey(objectToSearch: Any?): String {
        return extractor.getAdKey()
    }

    override fun getAdapterSdk(): AdSdk {
        return AdSdk.MOLOCO
    }

    override fun getAdUnitId(): String {
        return mediatorData.adUnitId
    }

    override fun getAdType(): AdJsonType {
        return AdJsonType.NATIVE_AD
    }

    override fun getAdInstance(): AdDataBase<*> {
        return extractor
    }

    override fun getAdapterClassName(): String? {
        return extractor.getAdapterClassName()
    }

    override fun getMediatorKey(): String? {
        return mediatorData.mediatorKey
    }

    override fun getAdSize(): AdSize2 {
        return mediatorData.getAdSize(AdFormat.NATIVE)
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorData.mediatorSdk
    }

    override fun onAdLoaded(data: Any?) {

    }

    override fun onAdDisplayed() {

    }

    override fun release() {
        extractor.release()
    }
}
