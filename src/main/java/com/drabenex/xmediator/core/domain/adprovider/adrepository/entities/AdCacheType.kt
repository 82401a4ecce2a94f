/*
 * Models the kinds of ad cache as a closed set: banners keyed by size, fullscreen ads by subtype
 * and natives by size. One final toString gives each case a short code, which is used elsewhere as
 * a map key and a log tag. The companion holds ready-made instances of all nine cases.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.Native

sealed class AdCacheType {
    data class NativeCacheType(val size: Native.Size) : AdCacheType()

    /**
     * These toString values, such as "Phone", are separate from the codes AdCacheType.toString
     * returns, such as "ban-phone".
     */
    sealed class BannerSizeKey {
        data object TabletBannerSizeKey : BannerSizeKey() {
            override fun toString() = "Tablet"
        }
        data object PhoneBannerSizeKey : BannerSizeKey() {
            override fun toString() = "Phone"
        }
        data object MrecBannerSizeKey : BannerSizeKey() {
            override fun toString(): String = "Mrec"
        }
        data object AdaptiveBannerSizeKey : BannerSizeKey() {
            override fun toString(): String = "Adaptive"
        }

        /**
         * Fixed sizes map to constants, while the adaptive size is built by
         * Banner.Size.Adaptive.create from the application on each call.
         */
        fun toBannerSize(context: Application): Banner.Size {
            return when (this) {
                PhoneBannerSizeKey -> Banner.Size.Phone
                TabletBannerSizeKey -> Banner.Size.Tablet
                MrecBannerSizeKey -> Banner.Size.Mrec
                AdaptiveBannerSizeKey -> Banner.Size.Adaptive.create(context)
            }
        }
    }

    data class BannerCacheType(
        val sizeKey: BannerSizeKey
    ) : AdCacheType()

    sealed class FullscreenSubtype {
        data object AppOpenSubtype : FullscreenSubtype() {
            override fun toString(): String = "AppOpen"
        }

        data object InterstitialSubtype : FullscreenSubtype() {
            override fun toString(): String = "Interstitial"
        }

        data object RewardedSubtype : FullscreenSubtype() {
            override fun toString(): String = "Rewarded"
        }
    }

    data class FullscreenCacheType(val subtype: FullscreenSubtype) : AdCacheType()

    /**
     * Because this is final, the data subclasses do not generate their own toString, so every case
     * prints its short code; the codes must stay distinct because they key the filler service
     * cache.
     */
    final override fun toString(): String =
        when (this) {
            is BannerCacheType -> {
                when (sizeKey) {
                    BannerSizeKey.PhoneBannerSizeKey -> "ban-phone"
                    BannerSizeKey.TabletBannerSizeKey -> "ban-tablet"
                    BannerSizeKey.MrecBannerSizeKey -> "ban-mrec"
                    BannerSizeKey.AdaptiveBannerSizeKey -> "ban-adaptive"
                }
            }
            is FullscreenCacheType -> {
                when (subtype) {
                    FullscreenSubtype.AppOpenSubtype -> "apo"
                    FullscreenSubtype.InterstitialSubtype -> "itt"
                    FullscreenSubtype.RewardedSubtype -> "rew"
                }
            }
            is NativeCacheType -> {
                // The when must cover every Native.Size value, so a new size fails to compile
                // until it gets a code.
                when (size) {
                    Native.Size.COMPACT -> "nat_c"
                    Native.Size.STANDARD -> "nat_s"
                }
            }
        }

    /**
     * Since the cases are data classes or objects, these presets compare equal to freshly built
     * instances of the same case.
     */
    companion object {
        val interstitial = FullscreenCacheType(FullscreenSubtype.InterstitialSubtype)
        val rewarded = FullscreenCacheType(FullscreenSubtype.RewardedSubtype)
        val appOpen = FullscreenCacheType(FullscreenSubtype.AppOpenSubtype)
        val bannerPhone = BannerCacheType(BannerSizeKey.PhoneBannerSizeKey)
        val bannerTablet = BannerCacheType(BannerSizeKey.TabletBannerSizeKey)
        val bannerMrec = BannerCacheType(BannerSizeKey.MrecBannerSizeKey)
        val bannerAdaptive = BannerCacheType(BannerSizeKey.AdaptiveBannerSizeKey)
        val nativeCompact = NativeCacheType(Native.Size.COMPACT)
        val nativeStandard = NativeCacheType(Native.Size.STANDARD)
    }
}
