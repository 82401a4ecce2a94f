/*
 * Presents an ad described by TalneTixAdNetworkProperties as an ad container and data holder that
 * has no views of its own. Identity comes from two sources. Ad unit, creative id and format come
 * from the properties; session, placement and media type come from the extractor. All lifecycle
 * hooks are empty except release and onAdLoaded, which act on the extractor.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.adapter.TalneTixAdNetworkProperties
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

class ViberExchangeAdapter(
    private val mediationSdk: AdSdk,
    private val mediationView: Any?,
    private val talneTixProperties: TalneTixAdNetworkProperties,
    private val extractor: AdDataBase<Any>,
) : AdContainer, AdDataHolder {

    override fun onActivityChanged(activity: Activity?) { }

    override fun getSessionId(): String? = extractor.getSessionId()
    override fun getSdk(): AdSdk = AdSdk.VIBER_EXCHANGE
    override fun getAdNetworkData(): AdMediaType = extractor.getAdMediaType()
    override fun getMediationView(): ViewGroup? = mediationView as? ViewGroup
    override fun getAdUnitId(): String = talneTixProperties.mediationAdUnitId
    override fun getPlacementId(): String? = extractor.getPlacementId()
    override fun getMetaDataExtractor(): MetaDataExtractor<Any>? = extractor
    /**
     * Only JSON ad data is classed as a native ad; every other data type has no format class.
     */
    override fun getAdFormatClass(): AdFormatClass? {
        return if(extractor.getAdDataType() == AdDataType.JSON) {
            AdFormatClass.NATIVE_AD
        } else null
    }

    /**
     * The request id is the session id, so both getters return the same value.
     */
    override fun getRequestId(): String? = extractor.getSessionId()

    /**
     * The same creative id is returned whatever object is passed in.
     */
    override fun getCreativeIdFor(objectToSearch: Any?): String = talneTixProperties.creativeId
    override fun getVideoView(): Nothing? = null
    override fun getWebView(): Nothing? = null
    override fun getNativeView(): Nothing? = null
    override fun getAdSize(): AdSize2 = AdSize2(talneTixProperties.adFormat)

    override fun getMediationSdk(): AdSdk = mediationSdk

    override fun onTagChanged(tag: String?) { }
    override fun onResume() { }
    override fun onPause() { }
    override fun release() { extractor.release() }
    /**
     * Always false, while isReady and isInteractive are always true.
     */
    override fun isValid(requestParams: RequestParams?): Boolean = false

    override fun isReady(): Boolean = true
    override fun isInteractive(): Boolean = true

    override fun onAdLoaded(loadedData: Any?) {
        // Only a weak reference to the loaded data is kept, so this container does not keep the ad
        // reachable.
        extractor.setAdReference(WeakReference(loadedData))
    }
}
