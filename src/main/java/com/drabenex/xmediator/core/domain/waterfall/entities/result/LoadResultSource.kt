/*
 * A filled load as a provider hands it over: the adapter that loaded and the load result it
 * belongs to, with a way to pass the ad's expiration on.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

internal interface LoadResultSource : LoadResultProvider {
    val loadable: Loadable
    override val loadResult: InternalLoadResult
    val primaryLoadable: Loadable
    fun setExpirationListener(listener: AdapterExpirationListener?)
}
