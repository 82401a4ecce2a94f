/*
 * Sets up tracking for interstitial ads reported as OPEN_WRAP_DFP. The companion builds a Features
 * object that goes to the parent constructor, naming the interstitial format and one full-screen
 * activity class. Construction then resets local state, initializes the ad view from the params
 * and copies the ad instance's token into adInfoHolder. attachAdView builds an AdViewTracker only
 * when the view, the extra data and an AdDataBase ad instance are all present. refresh runs the
 * parent's refresh first and then resets state.
 */
package p.haeg.adnetwork

import androidx.camera.camera2.internal.g3_2
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PubMaticInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter2(
    adNetworkParams = adNetworkParams,
    metaDataExtractor = buildAdConfig(adNetworkParams),
    attachToWebViewExtractors = false
) {

    companion object {
        /**
         * Lives in the companion because its result is a superclass constructor argument, so it
         * must run before the adapter object exists and can only read the given params.
         */
        fun buildAdConfig(adNetworkParams: AdNetworkParams): Features {
            val paramsOf = FeaturesParams(
                callbackRegistry = adNetworkParams.eventBus,
                listener = adNetworkParams.token,
                adSdk = AdSdk.OPEN_WRAP_DFP,
                interstitialActivityClassNames = listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                mediatorSdk = g3_2.d(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                onAdDataCallbackInjector = adNetworkParams.mediatorExtraData.mediatorSdk,
                dataEnricherCallback = NoOpDataEnricherCallback()
            )

            return Features(paramsOf)
        }
    }

    init {
        resetState()
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
        // Runs after initAdView; if adInstance is null the safe call stores null here.
        adInfoHolder.metaDataExtractor = adNetworkParams.adInstance?.token
    }

    override fun attachAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {

        // Each early return leaves adViewTracker untouched, so any tracker built earlier stays in
        // place.
        if (adView == null) return
        if (mediatorExtraData == null) return
        // An ad instance of another type also ends the call, because the safe cast yields null.
        val mediaResolver = adNetworkParams.adInstance as? AdDataBase
            ?: return

        // Null when features or its params are unset, and the tracker then gets no activity list.
        val interstitialActivities: List<String>? = features?.featuresParams?.classNames

        // Each successful call replaces the tracker, which reports to featureEventListener.
        adViewTracker = AdViewTracker(
            adView = adView,
            interstitialActivities,
            adFormat = AdFormat.INTERSTITIAL,
            mediatorExtraData = mediatorExtraData,
            mediaResolverHolder = mediaResolver,
            eventBus = featureEventListener
        )
    }

    override fun refresh() {
        super.refresh()
        resetState()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }


    fun resetState() {

    }
}
