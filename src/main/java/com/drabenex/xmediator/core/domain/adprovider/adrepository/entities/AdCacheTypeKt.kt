/*
 * Maps a cache type to the waterfall request AdType.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

@Suppress("CyclomaticComplexMethod")
internal fun AdCacheType.toAdType(): AdType {
    // Every banner size collapses to BANNER and both native sizes to NATIVE; only fullscreen types
    // keep one AdType per subtype.
    return when (this) {
        is AdCacheType.BannerCacheType -> AdType.BANNER
        is AdCacheType.FullscreenCacheType -> {
            when (subtype) {
                AdCacheType.FullscreenSubtype.AppOpenSubtype -> AdType.APP_OPEN
                AdCacheType.FullscreenSubtype.InterstitialSubtype -> AdType.INTERSTITIAL
                AdCacheType.FullscreenSubtype.RewardedSubtype -> AdType.REWARDED
            }
        }
        is AdCacheType.NativeCacheType -> AdType.NATIVE
    }
}
