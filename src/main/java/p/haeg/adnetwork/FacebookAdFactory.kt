/*
 * Builds the adapter for a Facebook banner. Flagged params get a native JSON loader and other
 * params get a generic mediator loader; the loader is stored on the params and bound to the ad
 * view before its data type picks the adapter.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class FacebookAdFactory : AdNetworkFactory {

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {

        val loadedAdapter: AdDataBase = if (adNetworkParams.isFlagged()) {
            FacebookNativeJsonLoader(
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                AdFormat.BANNER,
                AdObjectType.FACEBOOK_NATIVE_JSON
            )
        } else {
            MediatorDataLoader(adNetworkParams.getMediatorExtraData().getMediatorSdk())
        }

        adNetworkParams.setLoadedAdapter(loadedAdapter)
        loadedAdapter.attach(WeakReference(adNetworkParams.getAdView()))

        // Only JSON data selects FacebookBannerAdapter2; every other type gets DefaultAdAdapter.
        return when (loadedAdapter.getAdDataType()) {
            AdDataType.JSON -> {
                FacebookBannerAdapter2(adNetworkParams)
            }

            else -> {
                return DefaultAdAdapter(adNetworkParams)
            }
        }
    }
}
