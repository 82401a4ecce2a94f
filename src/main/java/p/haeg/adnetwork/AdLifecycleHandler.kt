/*
 * Hooks a single handler to three force-close and blocking events on the event bus. When one
 * fires, it looks up the AppLovin config for this ad format and finds the ad object. It then
 * writes a delay value into JSON extracted from that ad, under a configured key. After a full pass
 * it calls release, which unregisters the callbacks and nulls the bus, ad reference and extractor,
 * so the work happens once per handler.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.impl.sdk.AppLovinAdBase
import java.lang.ref.WeakReference

class AdLifecycleHandler(
    private var eventBus: EventBus?,
    private var adWeakRef: WeakReference<Any>?,
    private val adFormat: AdFormat,
    private val objectRefId: YandexAudioTrack,
    private var extractor: AdDataBase<Any>?
) {

    init {
        // Nothing is registered when the bus is null, and release then has nothing to undo.
        eventBus?.let { bus ->
            bus.register(AdEvent.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, ::beforeAdForceClosed)
            // All three events share one function reference, so whichever arrives first does the
            // work, and release removes all three.
            bus.register(AdEvent.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, ::beforeAdForceClosed)
            bus.register(AdEvent.BEFORE_AD_BLOCKING_ON_DISPLAY, ::beforeAdForceClosed)
        }
    }

    private fun beforeAdForceClosed(activity: Activity?) {
        runCatchingLogged {
            // This early return and the one below skip release, so the callbacks stay registered
            // and a later event retries.
            if (!ClassUtils.isClassPresent("com.applovin.impl.sdk.AppLovinAdBase")) return@runCatchingLogged
            val config = ConfigProvider.getInstance().getAdConfig(AdSdk.APPLOVIN, adFormat) as? AdNetworkData
            val adObject = config.resolveAdObject() ?: return@runCatchingLogged
            config?.details?.let { details ->
                val value = details.value ?: "ad_reshow_delay_on_app_launch_ms"
                // A missing md becomes -1, so the stored value is -1 rather than absent; an md of
                // "5000" stores 5000L.
                val md = config.reshowDelayConfig.getMd()?.toLong() ?: -1L
                JsonExtractor.extract(
                    YandexAudioTrack.APPLOVIN_FULLSCREEN_AD_BASE_JSON,
                    adObject,
                    details.me,
                    details.keys,
                    details.md
                )?.apply {
                    // This runs only when extraction returns an object, so a failed lookup writes
                    // nothing.
                    put(value, md)
                }
            }
            release()
        }
    }

    /**
     * Prefers the ad already held by an AppLovinAdWrapper extractor. Otherwise it builds one
     * through AdObjectFactory from the weakly held ad. It yields null when the config receiver is
     * null or the weak reference was cleared.
     */
    private fun AdNetworkData?.resolveAdObject(): Any? {
        return runCatchingLogged {
            (extractor as? AppLovinAdWrapper)?.appLovinAd?.let { return@runCatchingLogged it }
            this?.let {
                AdObjectFactory.create(
                    objectRefId,
                    AppLovinAdBase::class.java,
                    adWeakRef?.get(),
                    it.config.getMd()
                )
            }
        }
    }

    fun release() {
        // Bound references compare equal, so these remove the callbacks registered in init
        eventBus?.apply {
            unregister(AdEvent.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, this@AdLifecycleHandler::beforeAdForceClosed)
            unregister(AdEvent.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, this@AdLifecycleHandler::beforeAdForceClosed)
            unregister(AdEvent.BEFORE_AD_BLOCKING_ON_DISPLAY, this@AdLifecycleHandler::beforeAdForceClosed)
        }
        // Clearing and nulling the fields means a late event after release finds no ad or
        // extractor.
        adWeakRef?.clear()
        adWeakRef = null
        eventBus = null
        extractor = null
    }
}
