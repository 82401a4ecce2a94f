/*
 * Binds one ad object's id, placement and type to a LoadedAdObjectsRegistry, so callers can add or
 * remove that object through register and unregister.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdObjectRegistrationHandle(
    val id: String,
    val placementId: String,
    val adType: AdType,
    private val service: LoadedAdObjectsRegistry
) : AdObjectRegistration {

    override fun register() {
        service.register(id, placementId, adType)
    }

    override fun unregister() {
        // Removal uses only the id, so it clears whatever entry currently holds that id.
        service.unregister(id)
    }
}
