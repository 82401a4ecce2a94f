/*
 * Wraps a fullscreen ad object set up for app-open ads and forwards every public call to it. The
 * companion's create is the only way to build one, because the constructor is internal. It refuses
 * to run before the SDK is initialized, and it asks the dependency container for a fullscreen
 * instance typed as app open. A single listener is written into both the load and show slots of
 * the wrapped object. The expected order of calls is create, set listener, load, check isReady,
 * show, and finally destroy.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AppOpen internal constructor(private val fullscreen: Fullscreen) {

    /**
     * Combines the load and show callbacks so that one object can fill both listener slots of the
     * wrapped fullscreen.
     */
    interface Listener : LoadListener, ShowListener

    companion object {

        /**
         * Main entry point to create a new app open instance for the given placement ID.
         *
         * @param placementId A non-empty String ID value associated to the given placement. eg: "placement_id"
         */
        @JvmStatic
        fun create(placementId: String): AppOpen {
            // check throws IllegalStateException with the message below when the SDK is not yet
            // initialized, so no instance is built before setup.
            check(DependencyContainer.isSdkInitialized()) {
                "XMediator has not been initialized yet. Make sure to call XMediator.initialize()"
            }
            // Ad type and cache subtype are both fixed to their app-open values; placementId is
            // passed through unchanged, so an empty string is not rejected here.
            return AppOpen(
                DependencyContainer.createFullscreenAd(
                    adType = AdType.APP_OPEN,
                    placementId = placementId
                )
            )
        }
    }

    /**
     * Listener to be executed after the app open has been loaded, could be ready to show or an error happened.
     */
    var listener: Listener?
        get() = fullscreen.loadListener as? Listener
        set(value) {
            // The getter reads only loadListener and casts it, so it returns null if a plain
            // LoadListener was stored on the fullscreen some other way; assigning null clears both
            // slots.
            fullscreen.loadListener = value
            // Writing the same value to showListener keeps load and show callbacks on one object;
            // setting only loadListener would leave show events going to whatever listener was
            // there before.
            fullscreen.showListener = value
        }

    /**
     * Telling AppOpen to start loading the ad content.
     *
     * @param customProperties can carry key/values that the user may want to use for Frequency Capping, eg: difficulty mode: easy, hard, normal.
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        // All load state lives in the wrapped fullscreen; this wrapper keeps none of its own.
        fullscreen.load2(customProperties)
    }

    /**
     * Showing an app open.
     *
     * @param activity Activity to show, the app open content will fill the entire activity
     * and most of its characteristics are defined by a call to [AppOpen.load]
     */
    fun show(activity: Activity) {
        // A null ad space marks a plain show, as opposed to the adSpace overload below.
        fullscreen.show2(activity, null)
    }

    /**
     * Available for those pacing different app open flows targeting them via custom **adspace** keyword.
     * Normal app opens should be shown by a call to [AppOpen.show]
     *
     * @param activity Activity to show, the app open content will fill the entire activity
     * and most of its characteristics are defined by a call to [AppOpen.load]
     *
     * @param adSpace String representation to let us know from where the app open is being called/shown.
     */
    fun show(activity: Activity, adSpace: String) {
        // The ad space string is forwarded unchanged; it is the same key that isAdSpaceCapped
        // passes to the fullscreen.
        fullscreen.show2(activity, adSpace)
    }

    /**
     * Checks if the app open is ready to show.
     */
    fun isReady(): Boolean =
        fullscreen.isReadyToShow()

    /**
     * Checks if the app open, for the given adspace, is capped or not.
     * A capped app open means we skipped this particular app open for the given adspace.
     *
     * @param adSpace String representation to let us know from where the app open is being called/shown.
     *
     */
    fun isAdSpaceCapped(adSpace: String): Boolean =
        fullscreen.isAdSpaceCapped(adSpace)

    /**
     * Tells the app open to dispose all observers and resources and can't be used anymore.
     */
    fun destroy() {
        // This wrapper sets no destroyed flag of its own, so the behaviour of any later call
        // depends entirely on the wrapped fullscreen.
        fullscreen.destroy2()
    }
}
