/*
 * A network's banner: load() fills view, events go to the listeners. networkImpressionAware tells
 * whether the network reports its own impressions.
 */
package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

interface Embeddable {
    var view: View?
    var networkImpressionAware: Boolean
}

interface BannerAdapter : Loadable, Embeddable {
    var showListener: AdapterShowListener?
}
