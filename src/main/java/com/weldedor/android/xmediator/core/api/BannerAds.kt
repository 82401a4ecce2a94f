/*
 * Manages banner ads per placement id. create builds a BannerWrapper through the factory, starts
 * its load and stores it in a concurrent map, and every later call (load, setAdSpace, isReady,
 * getView) looks the wrapper up by that id. Calls for a placement that was never created get a
 * warning log, false or null rather than an exception. Listener registration goes to a
 * BannerEventNotifier, which this class also calls directly to replay a wrapper's stored load
 * result when the resend toggle is on. A second toggle controls manual reloading through load.
 */
package com.weldedor.android.xmediator.core.api

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import java.util.concurrent.ConcurrentHashMap

// Log category used by Banner Ads
private val Category.Companion.BannerAds: Category
    get() = Category("BannerAds")

/**
 * Public banner facade; the constructor is internal, so instances come with their notifier and
 * wrapper factory from inside the SDK.
 */
public class BannerAds internal constructor(
    private val eventNotifier: BannerEventNotifier,
    private val bannerWrapperFactory: BannerWrapperFactory
) {
    /**
     * Consumers of the X3M Ads SDK should implement this interface if they want to be notified of Banner Ad related
     * events such as load and impressions.
     */
    public interface Listener {
        /**
         * Called on ad loaded
         * */
        public fun onLoaded(placementId: String, loadResult: LoadResult) {}

        /**
         * A banner has been clicked
         * */
        public fun onClicked(placementId: String) {}

        /**
         * Called when the banner has generated an impression on the users screen
         */
        public fun onImpression(placementId: String, impressionData: ImpressionData)
    }

    // Holds one wrapper per placement id; entries are added only by create and are never removed
    // here. ConcurrentHashMap allows lookups and inserts from different threads without extra
    // locking.
    private val wrappers = ConcurrentHashMap<String, BannerWrapper>()

    /**
     * Asks SDK to add a new Banner Listener
     * @param listener Banner Ad Listener
     */
    public fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.BannerAds) { "Called #addListener" }
        eventNotifier.addListener(listener)
    }

    /**
     * Removes a Banner Listener that was added using [addListener]
     * @param listener to remove
     */
    public fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.BannerAds) { "Called #removeListener" }
        eventNotifier.removeListener(listener)
    }

    /**
     * Asks SDK to load a Banner Ad for the specified `placementId`.
     * Use [addListener] to track when the ad has been loaded.
     * @param placementId Banner ad unit identifier
     */
    public fun load(placementId: String) {
        // With the resend toggle on, the stored load result of an existing wrapper is replayed
        // before any reload, so listeners get the previous result again. takeIf { it } turns a
        // false toggle into null and skips the block; with no wrapper or no result, no event is
        // sent.
        XMediatorToggles.isResendLoadCallbackEnabled.takeIf { it }?.apply {
            wrappers[placementId]?.loadResult?.let { loadResult ->
                eventNotifier.onLoaded(
                    placementId,
                    loadResult
                )
            }
        }

        // Manual reloading runs only when its toggle is on, and only for placements already
        // created. With the toggle off, load does nothing beyond the replay above.
        XMediatorToggles.isAllowBannerReloadingEnabled.takeIf { it }?.apply {
            XMediatorLogger.info(Category.BannerAds) { "Manual load with placementId $placementId" }
            // When no wrapper exists, the elvis branch logs a warning instead of creating one;
            // load never calls the factory.
            wrappers[placementId]?.load() ?: XMediatorLogger.warning(Category.BannerAds) {
                cannotLoadLogMessage(
                    placementId
                )
            }
        }
    }

    /**
     * Asks SDK to set AdSpace for a Banner Ad when requesting the ad.
     * @param placementId Banner ad unit identifier
     * @param adSpace Ad space used on load request
     */
    public fun setAdSpace(placementId: String, adSpace: String?) {
        // The string template turns a null ad space into the text "null" for the log, because the
        // message builder takes a non-null String.
        XMediatorLogger.debug(Category.BannerAds) { setAdSpaceLogMessage(placementId, "$adSpace") }
        // The ad space is applied only to an existing wrapper, so create must be called first. For
        // an unknown placement the value is dropped with a warning; a null adSpace is passed
        // through to the wrapper as is.
        when (val wrapper = wrappers[placementId]) {
            null -> XMediatorLogger.warning(Category.BannerAds) { adSpaceNotRequestedLogMessage(placementId) }
            else -> wrapper.setAdSpace(adSpace)
        }
    }

    /**
     * Asks SDK to load a Banner Ad for the specified `placementId`, with the corresponding size.
     * @param placementId Banner ad unit identifier
     * @param size Banner ad size
     */
    public fun create(placementId: String, size: Banner.Size) {
        XMediatorLogger.info(Category.BannerAds) { creatingLogMessage(placementId, size) }
        // A repeated create keeps the first wrapper and ignores the new size. For example,
        // create("p", A) followed by create("p", B) leaves the A-sized banner and only logs a
        // warning, plus a replayed onLoaded when the resend toggle is on and a result is stored.
        if (wrappers[placementId] != null) {
            XMediatorLogger.warning(Category.BannerAds) {
                duplicateCreationLogMessage(
                    placementId
                )
            }
            if (XMediatorToggles.isResendLoadCallbackEnabled) {
                wrappers[placementId]?.loadResult?.let { loadResult ->
                    eventNotifier.onLoaded(placementId, loadResult)
                }
            }
            return
        }

        // The wrapper starts loading before it is stored, so until the put below, isReady returns
        // false and getView returns null for this placement.
        val wrapper = bannerWrapperFactory.create(placementId, size)
        wrapper.load()

        wrappers[placementId] = wrapper
    }

    /**
     * Checks if there is a Banner ad view ready to be shown for the specified `placementId`.
     * It returns `true` if [create] has been called and the ad was successfully loaded.
     * Otherwise, it returns `false`.
     * @param placementId Banner ad unit identifier
     * @return `true` if a Banner ad view is ready to be shown for the specified `placementId`
     */
    public fun isReady(placementId: String): Boolean =
        (wrappers[placementId]?.isReady() == true)
            .also { XMediatorLogger.info(Category.BannerAds) { isReadyLogMessage(placementId, it) } }

    /**
     * Retrieves a View containing a banner
     * @param placementId Banner ad unit identifier
     * @return `View` containing a loaded `Banner`
     *  null if a ready Banner view is not ready for the specified `placementId`
     * @see isReady
     */
    public fun getView(placementId: String): View? {
        XMediatorLogger.debug(Category.BannerAds) { getViewLogMessage(placementId) }
        // Returns the wrapper's view, or null with a warning when the placement was never created;
        // an existing wrapper's view is returned as the wrapper gives it.
        return wrappers[placementId].also {
            if (it == null) XMediatorLogger.warning(Category.BannerAds) {
                cannotGetViewLogMessage(placementId)
            }
        }?.view
    }

    // Log text builders for the methods above; each one only formats a string.
    private companion object {
        /**
         * Log message to indicate isReady for [placementId] is [value]
         * @param placementId Banner ad unit identifier
         * @param value `Boolean` that indicates if the banner is ready
         */
        fun isReadyLogMessage(placementId: String, value: Boolean) =
            "Is banner ready for placementId $placementId: $value"

        /**
         * Log message to indicate a creation of [placementId] was requested with [size]
         * @param placementId Banner ad unit identifier
         * @param size Banner ad size
         */
        fun creatingLogMessage(placementId: String, size: Banner.Size) =
            "Creating with placementId $placementId, size: $size"

        /**
         * Log message that indicate a second call to create was requested for [placementId]
         * @param placementId Banner ad unit identifier
         */
        fun duplicateCreationLogMessage(placementId: String) =
            "Duplicate creation of banner with placementId $placementId"

        /**
         * Log message to indicate a view for banner with [placementId] is demanded.
         * @param placementId Banner ad unit identifier
         */
        fun getViewLogMessage(placementId: String) =
            "Called #getView of banner with placementId $placementId"

        /**
         * Log message that indicate ad space [adSpace] was set for banner with [placementId].
         * @param placementId Banner ad unit identifier
         * @param adSpace Ad space used on load request
         */
        fun setAdSpaceLogMessage(placementId: String, adSpace: String) =
            "Called #setAdSpace with placementId $placementId and adSpace $adSpace"

        /**
         * Log message to indicate a load for [placementId] cannot be performed
         * @param placementId Banner ad unit identifier
         */
        fun cannotLoadLogMessage(placementId: String) =
            "Can't load banner with placementId $placementId that was not requested"

        /**
         * Log message to indicate ad space cannot be set for [placementId].
         * @param placementId Banner ad unit identifier
         */
        fun adSpaceNotRequestedLogMessage(placementId: String) =
            "Attempted to set ad space for banner with placementId $placementId that was not requested"

        /**
         * Log message to indicate a view for [placementId] cannot be retrieved
         * @param placementId Banner ad unit identifier
         */
        fun cannotGetViewLogMessage(placementId: String) =
            "Can't get view of banner with placementId $placementId that was not requested"
    }
}
