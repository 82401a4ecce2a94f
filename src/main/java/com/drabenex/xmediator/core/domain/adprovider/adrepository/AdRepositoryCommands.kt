/*
 * The filler of one cache type: started with the fill request of the init answer, then asked to
 * fill the cache for a placement. Written in the suspend form its Kotlin callers use; the first
 * commit's AdRepositoryCommands.java (ContinuationImpl parameters, and a startBannerWithPayload
 * that nothing calls) stays out of the build.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFillRequest

internal interface AdRepositoryCommands {
    suspend fun startPhoneBannerServices(adFillRequest: AdFillRequest)

    suspend fun startBanner(placementId: String)
}
