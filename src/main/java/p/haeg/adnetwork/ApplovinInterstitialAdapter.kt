/*
 * Picks the object that stands for an AppLovin interstitial, based on which mediator served it,
 * and builds the matching handler. resolveAdObject sends ADMOB, ADMOST and GRAVITE to a search for
 * the Google mediation adapter or to the AppLovin SDK instance. It sends IRONSOURCE and LEVELPLAY
 * to a reflective lookup of the interstitial listener, backed by a shared cache, and passes the ad
 * view through for every other mediator. Search limits come from the AppLovin interstitial config
 * when one is registered.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

class ApplovinInterstitialAdapter(
    override val adNetworkParams: AdNetworkParams
) : AdNetworkAdapterBase() {

    override fun createNativeHandler(): Nothing? = null

    override fun createAdHandler(): AdNetworkHandler {
        return ApplovinInterstitialHandler().createHandler(adNetworkParams)
    }

    override fun resolveAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GRAVITE -> getMediationAdapterObject()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> getLevelPlayAdObject()
            else -> adNetworkParams.adView
        }
    }

    /**
     * Extracts the Applovin mediation adapter object from Google Ads,
     * or returns the AppLovin SDK instance when another adapter is used.
     */
    private fun getMediationAdapterObject(): Any? {
        // The placement id decides the route: the ad view is searched only when the id names the
        // Google mediation adapter, and otherwise the SDK singleton stands in as the ad object.
        return if (adNetworkParams.placementId.contains("AppLovinMediationAdapter")) {
            // The class check comes before AppLovinMediationAdapter::class.java is touched,
            // because loading a class that is absent at run time would throw.
            if (ClassUtils.isClassAvailable(
                    "com.google.ads.mediation.applovin.AppLovinMediationAdapter"
                )
            ) {
                val adObject = adNetworkParams.adView
                // Passes the config's adMobAdapter md, or 7 when there is no config or no adapter
                // entry.
                ObjectSearch.findByType(
                    AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    AppLovinMediationAdapter::class.java,
                    adObject,
                    getAppLovinConfig()?.adMobAdapter?.md ?: 7
                )
            } else {
                null
            }
        } else if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") && MibeFen.getContext() != null) {
            // Both the class and a non-null context are required, and getInstance receives that
            // same MibeFen context.
            AppLovinSdk.getInstance(MibeFen.getContext())
        } else {
            null
        }
    }

    private fun getLevelPlayAdObject(): Any? {
        // cachedAdObjects lives on AdNetworkAdapterBase, so a hit here can come from another
        // adapter instance; an empty map counts as no cache.
        val cachedPL = AdNetworkAdapterBase.cachedAdObjects
            ?.takeIf { it.isNotEmpty() }
            ?.get(adNetworkParams.mediatorExtraData.adUnitId)

        if (cachedPL != null) return cachedPL

        // Returns null when there is no ad view, when nothing named AppLovin is found, or when the
        // listener map field cannot be read; an empty listener map falls back to the ad view.
        return adNetworkParams.adView?.let {
            // On success the whole cache is replaced by a single entry, so resolving unit B after
            // unit A leaves only B cached, and A is searched again on its next call.
            ObjectSearch.findByName(
                it,
                "AppLovin",
                getAppLovinConfig()?.levelPlayAdapter?.md ?: 10
            )?.let { objectAccessor ->
                AdapterFactory.getFieldValue(
                    objectAccessor.foundObject, "mZoneIdToAppLovinInterstitialListener",
                    Map::class.java
                )?.let { listeners ->
                    // The first listener is cached per ad unit; without an ad unit id the ad view is used
                    listeners.values
                        .firstOrNull()
                        ?.let { value ->
                            adNetworkParams.mediatorExtraData.adUnitId?.let { adUnitId ->
                                AdNetworkAdapterBase.cachedAdObjects = mapOf(
                                    adUnitId to value
                                )
                                value
                            }
                        } ?: adNetworkParams.adView
                }
            }
        }
    }

    /**
     * The safe cast yields null when no config is registered or when it has another type, which
     * makes callers use their fallback values.
     */
    private fun getAppLovinConfig(): ApplovinInterstitialConfig? {
        return AdapterManager.getInstance()
            .getAdNetworkConfig(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL) as? ApplovinInterstitialConfig
    }
}
