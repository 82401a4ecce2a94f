/*
 * Wraps a fullscreen ad object set up for interstitials and forwards every public call to it.
 * Instances come only from the companion's create, because the constructor is internal. The
 * deprecated overload simply delegates to the single-argument create, so both paths go through the
 * same initialization check and container call. One listener is written into both the load and
 * show slots of the wrapped fullscreen. The separate expiration slot is reachable only from inside
 * the SDK. Expected order is create, set listener, load, check isReady, show, then destroy.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * [Interstitial]'s are full screen modal ads commonly shown between different content.
 */
class Interstitial internal constructor(private val fullscreen: Fullscreen) {

    /**
     * Combines the load and show callbacks so that one object can fill both listener slots of the
     * wrapped fullscreen.
     */
    interface Listener : LoadListener, ShowListener

    companion object {

        /**
         * Main entry point to create a new interstitial instance for the given placement ID.
         * [activity], [test] and [verbose] are ignored.
         *
         * @param placementId A non-empty String ID value associated to the given placement. eg: "placement_id"
         */
        @JvmStatic
        @JvmOverloads
        @Deprecated(
            "Will be removed from 5.0.0. To enable/disable XMediator logs, you should use XMediator.enableLogs",
            ReplaceWith(
                "Interstitial.create(placementId)",
                "com.drabenex.xmediator.core.api.Interstitial.Companion.create"
            )
        )
        /**
         * The call is identical to create(placementId); JvmOverloads also gives Java callers
         * versions that leave out the trailing test and verbose arguments.
         */
        fun create(activity: Activity, placementId: String, test: Boolean = false, verbose: Boolean = false) =
            create(placementId)

        /**
         * Main entry point to create a new Interstitial instance for the given placement ID.
         *
         * @param placementId A non-empty String ID value associated to the given placement. eg: "placement_id"
         */
        @JvmStatic
        fun create(placementId: String): Interstitial {
            // check throws IllegalStateException when the SDK is not initialized, and this also
            // covers the deprecated overload, since it delegates here.
            check(DependencyContainer.isSdkInitialized()) {
                "XMediator has not been initialized yet. Make sure to call XMediator.initialize()"
            }
            // Ad type and cache subtype are fixed to their interstitial values; placementId is
            // passed through unchanged, so an empty ID is not rejected here.
            return Interstitial(
                DependencyContainer.createFullscreenAd(
                    adType = AdType.INTERSTITIAL,
                    placementId = placementId
                )
            )
        }
    }

    /**
     * Listener to be executed after the interstitial has been loaded, could be ready to show or an error happened.
     */
    var listener: Listener?
        get() = fullscreen.loadListener as? Listener
        set(value) {
            // The getter returns loadListener cast to Listener, which gives null if a different
            // listener type was stored on the fullscreen; assigning null clears both slots.
            fullscreen.loadListener = value
            // Writing the same value to showListener routes load and show callbacks to one object;
            // skipping it would leave show events going to a previous listener.
            fullscreen.showListener = value
        }

    /**
     * Listener for the expiration of the loaded interstitial.
     */
    internal var expirationListener: ExpirationListener?
        get() {
            // This slot is independent of listener: the listener setter never touches it, and
            // because it is internal, only SDK code can attach or read it.
            return fullscreen.expirationListener
        }
        set(value) {
            fullscreen.expirationListener = value
        }

    /**
     * Telling Interstitial to start loading the the ad content.
     *
     * @param customProperties can carry key/values that the user may want to use for Frequency Capping, eg: difficulty mode: easy, hard, normal.
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        // All load state is kept in the wrapped fullscreen; this wrapper stores nothing between
        // calls.
        fullscreen.load2(customProperties)
    }

    /**
     * Showing an interstitial.
     *
     * @param activity Activity to show, the [Interstitial] content will fill the entire activity
     * and most of its characteristics are defined by a call to [Interstitial.load]
     */
    fun show(activity: Activity) {
        // A null ad space marks a plain show, as opposed to the adSpace overload below.
        fullscreen.show2(activity, null)
    }

    /**
     * Available for those pacing different interstitial flows and targeting them via custom **adspace** keyword.
     * Normal interstitials should be shown by a call to [Interstitial.show]
     *
     * @param activity Activity to show, the [Interstitial] content will fill the entire activity
     * and most of its characteristics are defined by a call to [Interstitial.load]
     *
     * @param adSpace String representation to let us know from where the interstitial is being called/shown.
     */
    fun show(activity: Activity, adSpace: String) {
        // The ad space string is forwarded unchanged; it is the same key that isAdSpaceCapped
        // passes to the fullscreen.
        fullscreen.show2(activity, adSpace)
    }

    /**
     * Checks if the interstitial is ready to show.
     */
    fun isReady(): Boolean =
        fullscreen.isReadyToShow()

    /**
     * Checks if the interstitial, for the given adspace, is capped or not.
     * A capped interstitial means we skipped this particular adspace for the given interstitial.
     *
     * @param adSpace String representation to let us know from where the interstitial is being called/shown.
     *
     */
    fun isAdSpaceCapped(adSpace: String): Boolean =
        fullscreen.isAdSpaceCapped(adSpace)

    /**
     * Tells the interstitial to dispose all observers and resources and can't be used anymore.
     */
    fun destroy() {
        // This wrapper sets no destroyed flag of its own, so what later calls do depends entirely
        // on the wrapped fullscreen.
        fullscreen.destroy2()
    }
}
