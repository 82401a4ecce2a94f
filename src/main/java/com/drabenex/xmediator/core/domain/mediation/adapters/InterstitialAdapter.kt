/*
 * A network's full-screen ad as the core drives it: load() asks the network for an ad, which
 * answers through loadListener; show(activity) presents it, with the events going to
 * showListener; destroy() releases it. Networks implement the on* steps.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

abstract class InterstitialAdapter : Loadable, Showable {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    abstract override fun isReady(): Boolean
    abstract fun onLoad()
    abstract fun showAd(activity: Activity)
    abstract fun onDestroy()

    override fun load() = onLoad()
    override fun show(activity: Activity) = showAd(activity)
    override fun destroy() = onDestroy()
}
