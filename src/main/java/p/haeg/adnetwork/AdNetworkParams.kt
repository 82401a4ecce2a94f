/*
 * Holds per-ad state that is shared between mediation layers: event sources, mediator data, the ad
 * view, the adapter created for it, and flags. Each instance takes a fresh token from AppScope
 * when it is built. release returns that token and also releases the mediator data, drops the view
 * and instance references, and destroys the adapter.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference

class AdNetworkParams(
    val eventsBridge: AdDataSource?,
    val mediatorExtraData: MediatorExtraData,
    loadedAd: Any?,
    val eventBus: EventBus,
    val publisherEventsBridge: AHListener? = null,
    val inAppBidding: InAppBidding? = null,
) {
    val token =
        AppScope.newToken()

    var adInstance: MetaDataExtractor<*>? = null
    /**
     * The view is held weakly, so adView can read null once the view is collected, even without
     * release.
     */
    private var adViewRef: WeakReference<Any?> = WeakReference<Any?>(loadedAd)
    var isLoaded = false
    var isFlagged: Boolean = false

    var adObject : Any? = null

    var loadedAdapter: LoadedAdapter? = null

    var adView: Any?
        get() = adViewRef.get()
        set(value) {
            // The setter replaces the weak reference instead of updating the old one.
            adViewRef = WeakReference<Any?>(value)
        }

    var placementId: String = ""

    var adContainer: ViewGroup? = null

    fun release() {
        mediatorExtraData.release()
        adViewRef.clear()
        adInstance = null
        loadedAdapter?.destroy()
        loadedAdapter = null
        AppScope.releaseToken(token)
    }

    fun hasBridgeAd(): Boolean {
        return eventsBridge?.getAd() != null
    }

    fun hasInAppBidding(): Boolean {
        return inAppBidding != null
    }

    fun hasLoadedAdapter(): Boolean {
        return loadedAdapter != null
    }

    companion object {
        /**
         * Gives a banner placeholder with no SDK and no loaded ad; its EventBus takes a separate
         * new token, not the params' own token.
         */
        fun createDefault(): AdNetworkParams {
            return AdNetworkParams(
                AdDataSource(),
                MediatorExtraData(AdSdk.NONE, Any(), AdFormat.BANNER),
                null,
                EventBus(AppScope.newToken())
            )
        }
    }

}
