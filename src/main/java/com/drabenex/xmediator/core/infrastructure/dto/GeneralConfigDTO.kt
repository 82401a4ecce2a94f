/*
 * The ad repository's general settings in the init answer: whether rewarded and interstitial
 * requests may be served from each other's cache.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.google.gson.annotations.SerializedName

internal data class GeneralConfigDTO(
    @SerializedName("swap_rewarded")
    val swapRewarded: Boolean?,
    @SerializedName("swap_interstitial")
    val swapInterstitial: Boolean?,
) {
    fun toDomain() = AdRepositoryConfig.GenericConfig(swapRewarded ?: false, swapInterstitial ?: false)
}
