/*
 * Starts a new ad lifecycle, with its own id, for a load of a placement.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import java.util.UUID

internal class AdLifecycleFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(placementId: String): AdLifecycle = AdLifecycle(UUID.randomUUID().toString())
}
