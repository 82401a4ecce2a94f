/*
 * Adapts a Prebid interstitial to the ad-network pipeline: the constructor builds feature
 * parameters for the PREBID provider and INTERSTITIAL format, and init calls initialize with the
 * ad view and mediator data. On load and on display, it reads the player state's configs and, when
 * they exist, searches the ad's object graph for a WebView to bind or an AdInterstitialDialog to
 * post on the event bus. Player configs are cleared on reset and the ad loader on release.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

class PrebidInterstitialAdapter @JvmOverloads constructor(
    adNetworkParams: AdNetworkParams,
    reflectionIdParams: ReflectionParams,
) : AdNetworkAdapter2(
    adNetworkParams,
    Features(FeaturesParams(
        eventBus = adNetworkParams.getEventBus(),
        token = adNetworkParams.getToken(),
        adProvider = AdSdk.PREBID,
        adNetworkClassPaths = emptyList(),
        adFormat = AdFormat.INTERSTITIAL,
        mediatedAdSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
        qualifier = adNetworkParams.getMediatorExtraData().getQualifier(),
        dataEnricherCallback = NoOpDataEnricherCallback()
    )),
    false
), PlayerConfigProvider {
    private val reflectionParams: ReflectionParams = reflectionIdParams
    private val playerConfigs = PrebidPlayerHelper(adNetworkParams)
    private val adLoader = AdLoader(adNetworkParams)

    init {
        // Runs after the three properties above are assigned, since Kotlin initializes properties
        // and init blocks in declaration order.
        initialize(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, InitOptions())
    }

    override fun initInAppBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Only set up when the network provides in-app bidding
        val inAppBidding = adNetworkParams.getInAppBidding()
        // Without in-app bidding data, mediatorAdapter is explicitly set to null. Otherwise the ad
        // instance must be a PrebidMetaDataExtractor, or the cast throws.
        mediatorAdapter = if (inAppBidding != null) {
            MediatorAdapter(
                inAppBidding,
                features?.featuresParams?.adNetworkClassPaths,
                adNetworkParams.getAdInstance() as PrebidMetaDataExtractor,
                mediatorExtraData,
                null,
                eventBus)
        } else {
            null
        }
    }

    override fun onAdDisplayed(view: Any?) {
        // The amph tag is read from the mediator data at display time, before any display events
        // are posted.
        amphTag = adNetworkParams.getMediatorExtraData().getAmphTag()

        eventBus.post(EventType.ON_AD_DISPLAYED, view)
        // The dialog search runs only when the Prebid dialog class is loadable and the player
        // state has a dialog config. A null match posts nothing, because return@search leaves the
        // lambda before the post.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            getPlayerState().getDialogConfig()
                ?.run {
                    ObjectSearch.search(
                        rootClass = reflectionParams.getOnAdDisplayedId(),
                        targetClass = AdInterstitialDialog::class.java,
                        root = view,
                        typeGroup = md,
                    ) { adInterstitialDialog ->
                        eventBus.post(
                            EventType.ON_AD_DIALOG_DISPLAYED,
                            adInterstitialDialog ?: return@search
                        )
                    }
                }
        }
    }

    /**
     * The base release runs first, and then the ad loader is cleared; player configs are left to
     * reset.
     */
    override fun release() {
        super.release()
        clearAdLoader()
    }

    override fun onActivityChanged(activity: Activity?) {

    }

    override fun clearAdLoader() {
        adLoader.clear()
    }

    override fun clearPlayerConfigs() {
        playerConfigs.clearConfigs()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? = playerConfigs.getPlayerConfig(adDataType, playerConfigOwner)

    override fun getPlayerState(): PlayerState {
        return playerConfigs.getPlayerState()
    }

    /**
     * After the base reset, cached player configs are dropped so the next ad's lookups start
     * empty.
     */
    override fun reset() {
        super.reset()
        clearPlayerConfigs()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // With a WebView config, the search starts from the onAdLoaded reflection id and uses the
        // config's md as the type group. Each match goes to webViewBinder cast as a nullable
        // WebView.
        getPlayerState().getWebViewConfig()
            ?.run {
                ObjectSearch.search(
                    rootClass = reflectionParams.getOnAdLoadedId(),
                    targetClass = WebView::class.java,
                    root = adNetworkView,
                    typeGroup = this.md
                ) { webView -> webViewBinder.bindWebView(webView as WebView?) }
            }
    }



}
