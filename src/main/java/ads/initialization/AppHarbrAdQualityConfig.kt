/*
 * How the ad-quality SDK is started, as the ad-quality service reads it from the service's
 * parameters in the init answer.
 */
package ads.initialization

internal data class AppHarbrAdQualityConfig(
    val apiKey: String,
    val test: Boolean,
    val enableReloadFlagCheck: Boolean,
    val adapterMuteAds: Boolean?,
    val ignoreHouseCampaignCreativeIds: Set<String>?,
    val targetedNetworksIds: Set<Int>?,
)
