/*
 * Pairs a loaded adapter with its load result so both can be returned as a LoadResultSource.
 * Expiration listeners reach the adapter only when it implements Expirable.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class LoadableResult(
    override val loadable: Loadable,
    override val loadResult: InternalLoadResult,
) : LoadResultSource {

    /**
     * Always the same instance as loadable, so primary and loaded adapter never differ here.
     */
    override val primaryLoadable: Loadable
        get() = loadable

    /**
     * A null listener is forwarded unchanged to Expirable adapters. For any other adapter the call
     * does nothing.
     */
    override fun setExpirationListener(listener: AdapterExpirationListener?) {
        // Expiration is only forwarded when the toggle is enabled.
        if (!XMediatorToggles.isAdReportedExpirationEnabled) return
        (loadable as? Expirable)?.expirationListener = listener
    }
}
