/*
 * Wraps one MAX interstitial for the mediation layer. initialize creates the MaxInterstitialAd,
 * registers it with the TalneTix service, gives MAX the monitor-wrapped AdListener2, applies
 * extra parameters and starts the first load. Load results go to the LoadListener2 passed to
 * initialize. Display, click, dismiss and revenue events go to showListener, and an TalneTix
 * block is reported as an expiration through expirationManager. ad and monitor stay null until
 * initialize runs and are nulled again by destroy, so load, show and isReady do nothing useful
 * outside that window.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitorListener
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixMediation
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ApplovinInterstitialAd(
    val adUnitId: String,
    private val category: Category,
    private val localExtraParams: Map<String, Any?>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>,
) :
    Showable,
    Loadable,
    ShowableFromAdSpace,
    Expirable {
    /**
     * Set only by initialize and cleared by destroy; load callbacks that arrive after destroy
     * reach no one.
     */
    private var listener: LoadListener2? = null
    /**
     * Every use goes through a safe call, so loading or showing before initialize or after destroy
     * is a silent no-op.
     */
    private var ad: MaxInterstitialAd? = null
    /**
     * Gates every show; while null, showAd treats the ad as blocked.
     */
    private var monitor: TalneTixAdMonitor? = null

    interface LoadListener2 {
        fun onLoadFailed(loadError: AdapterLoadError.RequestFailed)
        fun onLoadSucceeded(ad: MaxAd)
    }

    /**
     * Prefix for every log line, so messages from several interstitials can be told apart.
     */
    fun describe(): String = "bid id:  $adUnitId ad type: Interstitial"

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Holds the expiration listener; onAdBlocked is what fires it.
     */
    private val expirationManager = ExpirationRelay()

    /**
     * Plain show path with no ad space; goes through the same TalneTix gate as the ad-space show.
     */
    override fun show(activity: Activity) {
        showAd(activity, null)
    }

    fun showAd(activity: Activity, adSpace: String?) {
        // Compared with true so that a null monitor, before initialize or after destroy, counts as
        // blocked and the show listener gets a Blocked error instead of nothing.
        if (monitor?.canShow() == true) {
            // The detector registered here is reset again in onAdHidden, onAdDisplayFailed and
            // destroy, so each show registers it afresh; the callback only logs the tag.
            if (DebugFlags.AB_TESTING) {
                val buttonDetectTag = describe() + " ButtonDetect"
                AppLovinWebViewDetector.init(
                    activity.application,
                    category,
                    buttonDetectTag,
                    DebugFlags.IMPLEMENT_CLOSE_BUTTON_ONCLICK
                ) {
                    XMediatorLogger.debug(category) { buttonDetectTag }
                }
            }

            // A non-null ad space selects the MAX overload that takes a placement name.
            if (adSpace != null) {
                ad?.showAd(adSpace, activity)
            } else {
                ad?.showAd(activity)
            }
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by TalneTix"))
        }
    }

    /**
     * Show path from ShowableFromAdSpace; it always passes an ad space, unlike show.
     */
    override fun show(activity: Activity, adSpace: String) {
        showAd(activity, adSpace)
    }

    /**
     * Order matters: ad is stored before the monitor is built from it, and both listeners are
     * attached before load so no callback is lost.
     */
    fun initialize(listener: LoadListener2) {
        this.listener = listener
        val adListener = AdListener2()

        val interstitialAd = MaxInterstitialAd(adUnitId)
        ad = interstitialAd

        val talneTixMonitor = TalneTixServiceProvider.getService()
            .monitor(
                TalneTixAdInfo(
                    interstitialAd,
                    interstitialAd.adUnitId,
                    AdType.INTERSTITIAL,
                    TalneTixMediation.MAX
                )
            )
        monitor = talneTixMonitor

        // The TalneTix monitor wraps our listener; MAX reports load and display events to the wrapper.
        interstitialAd.setListener(talneTixMonitor?.start(adListener, adListener) as MaxAdListener)
        // Revenue callbacks go straight to AdListener2 and do not pass through the TalneTix
        // wrapper.
        interstitialAd.setRevenueListener(adListener)

        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { "${describe()}: Setting disableAutoRetries flag" }
            // Applied before the first loadAd so the first request already carries it.
            interstitialAd.setExtraParameter("disable_auto_retries", "true")
        }

        loadExtraParams.forEach {
            interstitialAd.setExtraParameter(it.key, it.value)
        }

        // Results come back asynchronously through AdListener2 to the listener stored above.
        load()
    }

    /**
     * Reads and writes through to expirationManager, so both share one listener.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationManager.listener
        set(listener) {
            expirationManager.listener = listener
        }

    /**
     * False whenever ad is null, so the adapter reports not ready before initialize or after
     * destroy.
     */
    override fun isReady(): Boolean = ad?.isReady == true

    /**
     * Local extras are set again on every call, so each reload carries them even when load is
     * called directly instead of through initialize.
     */
    override fun load() {
        localExtraParams.forEach {
            ad?.setLocalExtraParameter(it.key, it.value)
        }
        ad?.loadAd()
    }

    /**
     * Destroys the MAX ad and drops references; afterwards isReady is false and showAd reports Blocked because the
     * monitor is null.
     */
    override fun destroy() {
        if (DebugFlags.AB_TESTING) {
            AppLovinWebViewDetector.reset()
        }
        listener = null
        expirationManager.listener = null
        monitor = null
        ad?.destroy()
        ad = null
    }

    /**
     * Inner so it can reach the outer listeners, which are read at callback time, so changes to
     * showListener after load still take effect.
     */
    inner class AdListener2 : MaxAdListener, MaxAdRevenueListener, TalneTixAdMonitorListener {

        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { "${describe()}: Loaded network ad. Network: ${ad.networkName}" }
            XMediatorLogger.info(Category.applovinTag) { "ad id: ${ad.networkPlacement}" }
            this@ApplovinInterstitialAd.listener?.onLoadSucceeded(ad)
        }

        /**
         * MaxError code, message and mediated network message are copied unchanged into
         * RequestFailed.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) { "${describe()}: Network failed to fill. Detail: ${error.message}" }
            XMediatorLogger.info(Category.applovinTag) { "network failed to fill. Network error message: ${error.mediatedNetworkErrorMessage}" }
            this@ApplovinInterstitialAd.listener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "${describe()}: Interstitial clicked" }
            this@ApplovinInterstitialAd.showListener?.onClicked()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "${describe()}: Interstitial shown" }
            this@ApplovinInterstitialAd.showListener?.onShowed()
        }

        /**
         * Resets the detector here too, because a failed display never reaches onAdHidden.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { "${describe()}: Interstitial failed to show. Detail: ${error.message}" }
            if (DebugFlags.AB_TESTING) {
                AppLovinWebViewDetector.reset()
            }
            this@ApplovinInterstitialAd.showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.code, error.message)
            )
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "${describe()}: Interstitial hidden" }
            if (DebugFlags.AB_TESTING) {
                AppLovinWebViewDetector.reset()
            }
            this@ApplovinInterstitialAd.showListener?.onDismissed()
        }

        /**
         * With AB_TESTING, the extras are copied into a new map before creative_type is added, so
         * adInfo itself is left unchanged; the ordinal picks the tag, for example ordinal 1 gives
         * "nxt" and any ordinal above 1 gives "unk".
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { "${describe()}: Interstitial impression. Revenue: ${ad.revenue}" }
            val adInfo = ad.toImpressionInfo()
            if (DebugFlags.AB_TESTING) {
                // Tags the impression with the active creative variant.
                val newExtras = HashMap<String, Any?>(adInfo.extras).apply {
                    put(
                        "creative_type", when (InitStatusHolder.status.ordinal) {
                            0 -> "cta"
                            1 -> "nxt"
                            else -> "unk"
                        }
                    )
                }
                this@ApplovinInterstitialAd.showListener?.onNetworkImpression(
                    AdapterImpressionInfo(adInfo.ecpm, newExtras)
                )
            } else {
                this@ApplovinInterstitialAd.showListener?.onNetworkImpression(adInfo)
            }
        }

        /**
         * A block after loading is surfaced as an expiration with a default AdapterExpirationInfo,
         * not as a show error.
         */
        override fun onAdBlocked(talneTixAdInfo: TalneTixAdInfo) {
            XMediatorLogger.info(category) { "${describe()}: Ad Blocked by TalneTix $talneTixAdInfo" }
            this@ApplovinInterstitialAd.expirationManager.onExpired(AdapterExpirationInfo())
        }
    }
}
