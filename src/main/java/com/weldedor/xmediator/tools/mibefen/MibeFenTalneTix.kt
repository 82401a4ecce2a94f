/*
 * Connects the MibeFen ad-quality SDK to the mediation core's TalneTixService contract.
 * initialize turns the untyped configuration.params map into an AppHarbrAdQualityConfig and copies
 * its reload-flag setting into shared state. It then hands SDK start-up to AppHarbrInitCallback,
 * whose outcome becomes the returned Either. monitor is called per ad afterwards and picks a
 * monitor by ad type. It falls back to a no-op monitor whenever the SDK is not initialized or the
 * type is unsupported, so callers always get a usable monitor.
 */
package com.weldedor.xmediator.tools.mibefen

import android.content.Context
import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import ads.initialization.AppHarbrAdQualityConfig
import ads.initialization.AppHarbrInitCallback
import ads.logging.BannerTalneTixMonitor
import ads.logging.InterstitialTalneTixMonitor
import ads.logging.NoOpTalneTixMonitor
import ads.logging.RewardedTalneTixMonitor
import ads.logging.logTag
import ads.settings.isReloadFlagCheckEnabled
import kotlin.coroutines.coroutineContext

public class MibeFenTalneTix : TalneTixService {

    /**
     * Both version strings are fixed literals, and both appear in the start-up banner that
     * initialize logs.
     */
    override val adapterVersion: String
        get() = "2.32.0.1"

    override val sdkVersion: String
        get() = "2.32.0"

    override suspend fun initialize(context: Context, configuration: TalneTixServiceConfiguration): Either<out AdapterLoadError, Unit> {
        XMediatorLogger.info(Category.logTag){ "------- [MibeFenTalneTix] [$sdkVersion] [$adapterVersion] -------" }
        XMediatorLogger.debug(Category.logTag) { "[MibeFenTalneTix] Init parameters: ${configuration.params}" }
        // api_key is the only required key. When it is missing, the let block never runs and the
        // result is InvalidConfiguration; otherwise every other key is optional and the block
        // yields success unless targeted_networks_ids holds an invalid entry.
        val initParams: Either<AdapterLoadError, AppHarbrAdQualityConfig> = configuration.params["api_key"]?.toString()?.let { apiKey ->
            val test = configuration.params["test"]?.toString()?.toBoolean() ?: false
            // The key names a disabling flag, so its value is negated: absent or "false" gives
            // true (checking on), and "true" gives false.
            val checkReloadFlagEnabled = !(configuration.params["check_reload_flag_disabled"]?.toString()?.toBoolean() ?: false)

            /**
             * The ad mute flag is read from the custom user properties first, falling back to the init parameters.
             *
             * If the "adapter_mibefen_user_custom_properties_disabled" flag is present, the custom user properties
             * are ignored.
             */
            val excludeUserCustomProperties = configuration.params.containsKey("adapter_mibefen_user_custom_properties_disabled")
            // Only the key's presence is checked, so even a value of false disables the custom
            // properties.
            val customDataOfUser = if (excludeUserCustomProperties) {
                emptyMap()
            } else {
                // A missing or non-map value falls back to an empty map, which leaves only the
                // init parameter to decide muting.
                configuration.params["adapter_user_custom_properties"] as? Map<String, Any> ?: emptyMap()
            }

            // Comma-separated text becomes a trimmed set, so "a, b,a" gives {a, b}; an absent key
            // stays null rather than becoming an empty set.
            val ignoreHouseCampaignCreativeIds = configuration.params["ignore_house_campaign_creative_ids"]?.toString()
                ?.split(",")?.map {it.trim()}?.toSet()

            // Each entry must parse as an integer: "3, 7" gives {3, 7}, while an empty entry or a
            // non-number makes initialize return InvalidConfiguration.
            val targetedNetworksIds = configuration.params["targeted_networks_ids"]?.toString()
                ?.split(",")?.map {it.trim().toIntOrNull() ?: return@let error(AdapterLoadError.InvalidConfiguration)}?.toSet()

            // Example: custom properties {adapter_mute_ads=true} with params
            // adapter_mute_ads=false gives true. With neither key set, the value stays null.
            val adapterMuteAds = customDataOfUser["adapter_mute_ads"]?.toString()?.toBoolean() ?: configuration.params["adapter_mute_ads"]?.toString()?.toBoolean()

            success(
                AppHarbrAdQualityConfig(
                    apiKey = apiKey,
                    test = test,
                    enableReloadFlagCheck = checkReloadFlagEnabled,
                    adapterMuteAds = adapterMuteAds,
                    ignoreHouseCampaignCreativeIds = ignoreHouseCampaignCreativeIds,
                    targetedNetworksIds = targetedNetworksIds
                )
            )
        } ?: error(AdapterLoadError.InvalidConfiguration)

        return when (initParams) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> {
                val config = initParams.value
                // This is stored before SDK start-up begins, so the setting is applied even if
                // initialization later fails.
                isReloadFlagCheckEnabled = config.enableReloadFlagCheck
                XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] Initialization with config: $config" }
                wrapCallback(coroutineContext, AppHarbrInitCallback(context, config))
            }
        }
    }

    override fun monitor(ad: TalneTixAdInfo): TalneTixAdMonitor {

        // This is checked on every call, so ads requested before initialization finishes, or after
        // it failed, are not monitored.
        if (!MibeFen.isInitialized()) {
            XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] Ad wasn't monitored. SDK is not initialized, ad : [$ad]" }
            return NoOpTalneTixMonitor()
        }

        return when (ad.adType) {
            AdType.BANNER -> BannerTalneTixMonitor(ad)
            AdType.INTERSTITIAL -> InterstitialTalneTixMonitor(ad)
            AdType.REWARDED -> RewardedTalneTixMonitor(ad)
            AdType.APP_OPEN -> {
                XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] AppOpen Ad type not supported" }
                NoOpTalneTixMonitor()
            }
            AdType.NATIVE -> {
                XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] Native Ad type not supported" }
                NoOpTalneTixMonitor()
            }
            else -> {
                XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] Ad type [${ad.adType}] not supported" }
                NoOpTalneTixMonitor()
            }
        }
    }

}
