package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.google.gson.annotations.SerializedName

internal class AdRepositoryConfigDTO {
    @SerializedName("ban")
    private var bannerConfig: AdTypeConfigDTO? = null

    @SerializedName("ban_m")
    private var bannerMrecConfig: AdTypeConfigDTO? = null

    @SerializedName("ban_a")
    private var bannerAdaptiveConfig: AdTypeConfigDTO? = null

    @SerializedName("itt")
    private var interstitialConfig: AdTypeConfigDTO? = null

    @SerializedName("apo")
    private var appOpenConfig: AdTypeConfigDTO? = null

    @SerializedName("rew")
    private var rewardedConfig: AdTypeConfigDTO? = null

    @SerializedName("nat_c")
    private var nativeCompactConfig: AdTypeConfigDTO? = null

    @SerializedName("nat_s")
    private var nativeStandardConfig: AdTypeConfigDTO? = null

    /**
     * Nullable and passed to AdRepositoryConfig unchanged, so a missing key stays null rather than
     * defaulting to a number.
     */
    @SerializedName("parallelism")
    private var parallelism: Int? = null

    @SerializedName("cre")
    private var cacheReportConfig: CacheReportConfigDTO? = null

    @SerializedName("config")
    private var config: GeneralConfigDTO? = null

    /**
     * Formats whose key was absent are left out of the list, so an empty JSON object yields an
     * empty list, with parallelism and both nested configs null.
     */
    fun toDomain() =
        AdRepositoryConfig(
            buildList {
                // List order is fixed by these lines, not by field order: banner, app open, MREC,
                // adaptive, interstitial, rewarded, compact native, standard native.
                bannerConfig?.let { add(it.toDomain(AdCacheType.bannerPhone)) }
                appOpenConfig?.let { add(it.toDomain(AdCacheType.appOpen)) }
                bannerMrecConfig?.let { add(it.toDomain(AdCacheType.bannerMrec)) }
                bannerAdaptiveConfig?.let { add(it.toDomain(AdCacheType.bannerAdaptive)) }
                interstitialConfig?.let { add(it.toDomain(AdCacheType.interstitial)) }
                rewardedConfig?.let { add(it.toDomain(AdCacheType.rewarded)) }
                nativeCompactConfig?.let { add(it.toDomain(AdCacheType.nativeCompact)) }
                nativeStandardConfig?.let { add(it.toDomain(AdCacheType.nativeStandard)) }
            },
            parallelism,
            cacheReportConfig?.toDomain(),
            config?.toDomain()
        )

    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        // Combines the same fields that equals compares, multiplying by 31 and counting null as 0,
        // so an instance with every field null hashes to 0.
        var result = bannerConfig?.hashCode() ?: 0
        result = 31 * result + (bannerMrecConfig?.hashCode() ?: 0)
        result = 31 * result + (bannerAdaptiveConfig?.hashCode() ?: 0)
        result = 31 * result + (interstitialConfig?.hashCode() ?: 0)
        result = 31 * result + (appOpenConfig?.hashCode() ?: 0)
        result = 31 * result + (rewardedConfig?.hashCode() ?: 0)
        result = 31 * result + (nativeCompactConfig?.hashCode() ?: 0)
        result = 31 * result + (nativeStandardConfig?.hashCode() ?: 0)
        result = 31 * result + (parallelism?.hashCode() ?: 0)
        result = 31 * result + (cacheReportConfig?.hashCode() ?: 0)
        result = 31 * result + (config?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?) =
        when {
            // Fields are checked in declaration order and the first mismatch returns false; nested
            // DTOs are compared through their own equals.
            this === other -> true
            other !is AdRepositoryConfigDTO -> false
            bannerConfig != other.bannerConfig -> false
            bannerMrecConfig != other.bannerMrecConfig -> false
            bannerAdaptiveConfig != other.bannerAdaptiveConfig -> false
            interstitialConfig != other.interstitialConfig -> false
            appOpenConfig != other.appOpenConfig -> false
            rewardedConfig != other.rewardedConfig -> false
            nativeCompactConfig != other.nativeCompactConfig -> false
            nativeStandardConfig != other.nativeStandardConfig -> false
            parallelism != other.parallelism -> false
            cacheReportConfig != other.cacheReportConfig -> false
            config != other.config -> false

            else -> true
        }

    override fun toString() =
        "AdRepositoryConfigDTO(banner=$bannerConfig, bannerMrec=$bannerMrecConfig, bannerAdaptive=$bannerAdaptiveConfig, " +
            "interstitial=$interstitialConfig, appOpen=$appOpenConfig, rewarded=$rewardedConfig, nativeCompact=$nativeCompactConfig, nativeStandard=$nativeStandardConfig, " +
            "parallelism=$parallelism, cacheReportConfig=$cacheReportConfig, config=$config)"
}
