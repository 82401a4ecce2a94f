/*
 * Loads a PAGInterstitialAd and relays its events. Construction casts the publisher listener and
 * calls loadAd. On a successful load, localAdListener keeps a weak reference to the ad, attaches
 * interactionListener and builds MediatorExtraData. A coroutine then creates a
 * PangleInterstitialAdapter2 callback, passes it the load, and tells the publisher on the main
 * thread. Load errors go straight to the publisher, and clicks, dismissals and shows are forwarded
 * to the current callback.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class PangleInterstitialAdapter3(
    mediationParams: MediationParams
) : AbstractAdHandler<PAGInterstitialAd>(mediationParams) {


     var loadListener: PAGInterstitialAdLoadListener

    init {
        // Precondition: publisherListener must be a PAGInterstitialAdLoadListener, otherwise this
        // cast throws ClassCastException during construction.
        loadListener = mediationParams.publisherListener as PAGInterstitialAdLoadListener

        loadAd()
    }

    private val localAdListener = object : PAGInterstitialAdLoadListener {

        override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
            finishLoad()
            // adRef must be set before createAdInfo below, which reads the tag_id identifier
            // through it.
            adRef = WeakReference(interstitialAd)
            interstitialAd.setAdInteractionListener(interactionListener)

            val localMediatorExtraData = createAdInfo(interstitialAd, null, null)
            localMediatorExtraData.adSdk = AdSdk.PANGLE
            // With no scope, neither the callback nor the publisher listener hears about this
            // load.
            val scope = coroutineScope ?: return
            scope.launch {

                val adDataSource = adDataSource
                val eventBus = eventBus
                val listener = listener

                val adNetworkParams = AdNetworkParams(
                    adDataSource,
                    localMediatorExtraData,
                    interstitialAd,
                    eventBus,
                    listener
                )

                // Replaced on every load; interactionListener always forwards to the latest
                // callback and does nothing while it is null.
                callback = PangleInterstitialAdapter2(adNetworkParams)

                callback?.onAdLoaded(interstitialAd)

                // The publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(interstitialAd)
                }
            }
        }

        // Errors skip the coroutine and callback and reach the publisher on the calling thread.
        override fun onError(code: Int, message: String) {
            loadListener.onError(code, message)
        }
    }

    override val adListener: PAGInterstitialAdLoadListener get() = localAdListener

    fun createAdInfo(
        view: PAGInterstitialAd?,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            adSdk = AdSdk.PANGLE,
            adView = view ?: Any() ,
            adFormat = AdFormat.INTERSTITIAL,
            adIdentifier = adRef?.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }

      val interactionListener = object : PAGInterstitialAdInteractionListener {
        override fun onAdClicked() {
            callback?.onAdClicked()
        }

        override fun onAdDismissed() {
            callback?.onAdClosed()
        }

        override fun onAdShowed() {
            // adDataSource is told first; the callback then gets the ad, or null if the weak
            // reference was cleared.
            adDataSource.onAdShown()
            callback?.onAdDisplayed(adRef?.get())
        }
    }

    override fun onAdStarted() {}

    override fun onAdStopped() {}

    override fun onAdReleased() {}

}
