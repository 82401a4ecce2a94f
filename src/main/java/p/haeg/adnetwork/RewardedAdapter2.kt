/*
 * Adapter for IronSource rewarded ads: at construction it fetches the IronSource rewarded config
 * from ConfigProvider, then attaches the ad through the base class. Lifecycle hooks such as load
 * and display become CallbackMessage objects sent through the callback dispatcher. Each message
 * carries the token, the ad view, the method name and a value read from the web-view config for
 * the current mediator. On load it also reports the ad to the verification listener as validated
 * on display, and getVerificationStatus tells callers not to wait.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView

import androidx.camera.camera2.internal.g3_2

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class RewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter2(adNetworkParams, createConfig(adNetworkParams), false) {

    /**
     * Null until loadConfig runs; while it is null, notifyCallback sends 0 in place of the
     * config-derived value.
     */
    private var ironSourceConfig: IronSourceRewardedConfig? = null

    init {
        // Load config immediately and synchronously in init
        loadConfig()
        // loadConfig runs first, so a notification dispatched from this point on reads the loaded
        // config.
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    // Initialize the rewarded ad handler
    override fun initExtractor(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        try {
            // If construction throws, the exception is only logged and adHandler keeps whatever it
            // held before.
            adHandler = RewardedAdHandler(
                adView,
                classNameList(),
                mediatorExtraData,
                eventBus(),
                networkParams().extractor as? AdDataBase<Any>,
                networkParams().skadFeatures
            )
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    // Notify that the ad was displayed
    override fun onShown(activity: Activity?) {
        super.onShown(activity)

        activity?.let { adView ->
            notifyCallback(adView, "onAdDisplayed")
        }
    }

    override fun refreshConfig() {
        loadConfig()
    }

    companion object {
        /**
         * Lives in the companion because it is evaluated as a superclass constructor argument,
         * before any instance member exists.
         */
        fun createConfig(adNetworkParams: AdNetworkParams): Features {
            return Features(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.token,
                    AdSdk.IRONSOURCE,
                    IronSourceRewardedActivities.getClassNames(),
                    AdFormat.REWARDED,
                    g3_2.d(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                    adNetworkParams.mediatorExtraData.adUnitId,
                    NoOpDataEnricherCallback(),
                )
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * The base handling runs first; a null view skips both the notification and the verification
     * report, and an exception from dispatching is logged, not rethrown.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        adNetworkView?.let { view ->
            try {
                notifyCallback(
                    adNetworkView = view,
                    methodName = "onAdLoaded"
                ) {
                    // The WebView passed to this callback is ignored; the listener receives the
                    // one stored on networkParams().
                    networkParams().verificationListener?.onVerificationResult(
                        networkParams().mediatorExtraData.adContainer,
                        AdFormat.REWARDED,
                        AdSdk.IRONSOURCE,
                        networkParams().mediatorExtraData.adUnitId,
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        networkParams().webView
                    )
                }
            } catch (e: Exception) {
                SdkLogger.logException(e)
            }
        }
    }

    fun loadConfig() {
        // Load IronSource rewarded ad configuration
        val config = ConfigProvider.getInstance().getConfig(
            AdSdk.IRONSOURCE,
            AdFormat.REWARDED
        )
        ironSourceConfig = config as IronSourceRewardedConfig
    }

    fun notifyCallback(
        adNetworkView: Any,
        methodName: String,
        resultCallback: ((WebView?) -> Unit)? = null,
    ) {
        callbackDispatcher().dispatch(
            CallbackMessage(
                networkParams().token,
                AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
                adNetworkView,
                ironSourceConfig?.webViewConfig
                    ?.getActualMd(adHandler.getMediatorSdk(), AdFormat.REWARDED) ?: 0,
                taskOwner,
                RewardedAdapter2::class.java,
                methodName,
                resultCallback
            )
        )
    }
}
