/*
 * A network's app-open ad, driven like a full-screen ad.
 */
package com.drabenex.xmediator.core.domain.appopen

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable

/**
 * Maps the Loadable and Showable calls onto abstract hooks, so a network subclass only implements
 * onLoad, showAd, onDestroy and isReady.
 */
abstract class AppOpenAdapter : Loadable, Showable {
    /**
     * Both listeners start null, so a subclass must allow for null when it reports load or show
     * events.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    abstract override fun isReady(): Boolean
    abstract fun onLoad()
    abstract fun showAd(activity: Activity)
    abstract fun onDestroy()

    /**
     * Each call forwards straight to its hook with no state check; nothing here stops show before
     * isReady is true.
     */
    override fun load() = onLoad()
    override fun show(activity: Activity) = showAd(activity)
    override fun destroy() = onDestroy()
}
