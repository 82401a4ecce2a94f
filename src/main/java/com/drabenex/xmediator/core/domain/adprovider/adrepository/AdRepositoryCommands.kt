/*
 * The filler of one cache type: started with the fill request of the init answer, then asked to
 * fill the cache for a placement. (AdRepositoryCommands.java is the decompiled form of this
 * interface.)
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest

internal interface AdRepositoryCommands {
    suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest)

    suspend fun startBanner(placementId: String)
}
