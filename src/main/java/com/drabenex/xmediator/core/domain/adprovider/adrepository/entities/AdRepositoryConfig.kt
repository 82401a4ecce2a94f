/*
 * Holds the ad repository settings: per-type fill requests plus optional parallelism, report scope
 * and swap flags.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class AdRepositoryConfig(
    val adTypeConfigs: List<AdFillRequest>,
    val parallelism: Int?,
    val cacheReportConfig: AppScope?,
    val config: GenericConfig?
) {
    data class GenericConfig(
        val swapRewarded: Boolean,
        val swapInterstitial: Boolean
    )
}
