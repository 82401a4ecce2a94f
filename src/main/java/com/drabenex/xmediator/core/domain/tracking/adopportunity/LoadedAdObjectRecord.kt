/*
 * Holds an ad object's id, placement ID, ad type and the registry it belongs to.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class LoadedAdObjectRecord(
    val id: String,
    val placementId: String,
    val adType: AdType,
    val loadedAdObjectsRegistry: LoadedAdObjectsRegistry
)
