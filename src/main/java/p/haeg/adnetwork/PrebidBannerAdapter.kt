/*
 * Wraps a Prebid BannerView so the SDK sees its load, display, failure, click and close callbacks
 * before the app does. Construction builds an internal BannerViewListener and then starts loading.
 * loadBannerListener reads the app's own listener out of the view by reflection, and
 * applyBannerListener puts the internal listener on the view in its place. On load, the banner's
 * event handler is found. An embedded banner goes to its own tracker; otherwise the Prebid ad is
 * wrapped in mediator data, attached and passed to the pending load task's adapter. Each internal
 * callback forwards to the app's listener, which may be null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler

class PrebidBannerAdapter(private val mediationParams: MediationParams) : AbstractAdHandler<BannerView>(mediationParams) {

    /**
     * A superclass constructor runs before this class's init block, so a call reaching
     * applyBannerListener that early finds this field unset; the isInitialized check turns that
     * call into a no-op.
     */
    private lateinit var internalAdListener: BannerViewListener
    /**
     * Holds the app's listener as read from the view. It is null when none was found or the cast
     * failed, and then every forward below is skipped.
     */
    private var adListener: BannerViewListener? = null

    init {
        // Created before loadAd, so if loading leads to applyBannerListener, the guard finds the
        // listener set.
        createInternalListener()
        loadAd()
    }

    override fun loadBannerListener() {
        try {
            adRef.get()?.apply {
                // The safe cast leaves null when the field's value is not a BannerViewListener; a
                // lookup that throws goes to the catch and leaves adListener unchanged.
                adListener = ActivityFinder.getFieldValue(
                    this,
                    ActivityFinder.findField(javaClass, "BannerViewListener")
                ) as? BannerViewListener
            }
        } catch (e: Exception) {
            // Reflection failures are reported and logged, not rethrown, so loading continues
            // without forwarding to the app.
            AdReporter.reportEvent(
                AnrSource.MISSING_AD_LISTENER,
                "BannerViewListener is Missing Prebid BannerViewListener"
            )
            SdkLogger.logException(e)
        }
    }

    override fun applyBannerListener() {
        if (::internalAdListener.isInitialized) {
            adRef.get()?.setBannerListener(internalAdListener)
        }
    }

    private fun createInternalListener() {
        internalAdListener = object : BannerViewListener {
            override fun onAdLoaded(ad: BannerView?) {
                reset()
                handleAdLoaded(ad)
            }
            override fun onAdDisplayed(ad: BannerView?) {
                // The SDK's ad state hears of the display before the app's listener does.
                adState?.innerAdDisplayed(ad)
                adListener?.onAdDisplayed(ad)
            }
            override fun onAdFailed(ad: BannerView?, exception: AdException?) {
                adListener?.onAdFailed(ad, exception)
            }
            override fun onAdClicked(ad: BannerView?) {
                adListener?.onAdClicked(ad)
            }
            override fun onAdClosed(ad: BannerView?) {
                adListener?.onAdClosed(ad)
            }
        }
    }

    override fun getInternalAdListener(): BannerViewListener {
        return internalAdListener
    }

    /**
     * Besides building the mediator data, this stores creativeId in adUnitId, so every call
     * changes the adapter's state.
     */
    fun buildMediatorAd(ad: BannerView, creativeId: String?, excludedData: Any?): MediatorExtraData {
        adUnitId = creativeId
        return MediatorExtraData(AdSdk.PREBID, ad, AdFormat.BANNER, creativeId)
    }

    override fun releaseResources() {}

    override fun handleAdLoaded(adObject: Any?) {
        CollectionsUtils.clear()
        // A null ad ends handling here, so there is no tracking and no onAdLoaded for the app.
        adObject ?: return

        // If no BannerEventHandler is found inside the ad object, the load is dropped, again
        // without notifying the app.
        val eventHandler = AdObjectFactory.findObject(
            BannerEventHandler::class.java,
            adObject,
            0
        ) ?: return

        // An embedded banner is tracked on its own; otherwise the Prebid banner itself is reported as loaded
        val embeddedField = ActivityFinder.findFieldOrNull(eventHandler::class.java, "embeddedBanner")
        if(embeddedField != null) {
            embeddedField.isAccessible = true
        }
        val prebidAd = embeddedField?.get(eventHandler)
        if (null != prebidAd) {
            EmbeddedBannerTracker(mediationParams).track(prebidAd)
        } else {
            handlePrebidLoaded(adObject as BannerView, eventHandler)
        }

        // The app is told of the load after either branch.
        adListener?.onAdLoaded(adObject as BannerView)
    }

    private fun handlePrebidLoaded(ad: BannerView, eventHandler: BannerEventHandler) {
        // The creative id is resolved from the event handler, not from the view, and may be null.
        val creativeId = CreativeIdResolver.instance.getCreativeId(eventHandler)
        buildMediatorAd(ad,creativeId,null).apply {
            // The first and last configured sizes are passed to AdSize2; with a single configured
            // size, both arguments are that same entry.
            val sizes = ad.bidResponse.adUnitConfiguration.sizes
            setAdSize(AdSize2(AdFormat.BANNER, sizes.first { it == it }, sizes.last { it == it }))
            attachAd(ad, this, "PrebidBannerAdapter")
            // For a banner load task, handling stops after attaching. Otherwise the task's adapter
            // becomes adState and receives the task's ad data.
            if (isLoadTaskFor(loadTask, AdFormat.BANNER)) return
            val task = loadTask
            if (task != null) {
                val adapter = task.adapter
                adState = adapter
                adapter?.onAdLoaded(task.adData)
            }
        }
    }
}
