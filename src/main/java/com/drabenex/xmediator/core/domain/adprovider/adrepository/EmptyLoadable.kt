/*
 * The loadable a promise holds before it took an ad from the cache: it loads nothing and is not
 * shown.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

internal class EmptyLoadable : Loadable {
    override var loadListener: LoadableListener? = null

    override fun load() = Unit

    override fun destroy() = Unit
}
