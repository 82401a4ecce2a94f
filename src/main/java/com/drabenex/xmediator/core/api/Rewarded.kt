/*
 * Exposes a rewarded fullscreen ad as a thin layer over a Fullscreen instance, to which every call
 * is forwarded. Instances come from the companion's create, which requires an initialized SDK and
 * builds the Fullscreen through DependencyContainer with the rewarded ad and cache types. A single
 * Listener object fills the load, show and reward listener slots at once.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class Rewarded internal constructor(private val fullscreen: Fullscreen) {

    companion object {
        // The activity, test and verbose arguments are ignored.
        @Deprecated("Use create(placementId) instead")
        @JvmStatic
        fun create(activity: Activity, placementId: String): Rewarded = create(activity, placementId, false, false)
        @Deprecated("Use create(placementId) instead")
        @JvmStatic
        fun create(activity: Activity, placementId: String, test: Boolean): Rewarded = create(activity, placementId, test, false)
        @Deprecated("Use create(placementId) instead")
        @JvmStatic
        fun create(activity: Activity, placementId: String, test: Boolean, verbose: Boolean): Rewarded = create(placementId = placementId)

        @JvmStatic
        fun create(
            placementId: String
        ): Rewarded {
            // Calling create before initialization throws IllegalStateException, and no Fullscreen
            // is built.
            if (!DependencyContainer.isSdkInitialized()) {
                throw IllegalStateException("XMediator has not been initialized yet. Make sure to call XMediator.initialize()")
            }
            return Rewarded(
                fullscreen = DependencyContainer.createFullscreenAd(
                    AdType.REWARDED,
                    placementId
                )
            )
        }
    }

    interface Listener : LoadListener, ShowListener, RewardListener

    /**
     * The getter reads only the load slot. It returns null if that slot holds an object that is
     * not a Listener, because as? yields null instead of throwing.
     */
    var listener: Listener?
        get() = fullscreen.loadListener as? Listener?
        set(value) {
            // Assigning null clears all three slots together.
            fullscreen.loadListener = value
            fullscreen.showListener = value
            fullscreen.rewardListener = value
        }

    internal var expirationListener: ExpirationListener?
        get() = fullscreen.expirationListener
        set(value) {
            fullscreen.expirationListener = value
        }

    fun isReady(): Boolean = fullscreen.isReadyToShow()

    /**
     * JvmOverloads gives Java callers a no-argument load that passes a default CustomProperties.
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) = fullscreen.load2(customProperties)

    /**
     * This overload shows with a null ad space.
     */
    fun show(activity: Activity) = fullscreen.show2(activity, null)

    fun show(activity: Activity, adSpace: String) = fullscreen.show2(activity, adSpace)

    fun destroy() {
        fullscreen.destroy2()
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        return fullscreen.isAdSpaceCapped(adSpace)
    }
}
