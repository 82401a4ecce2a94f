/*
 * Keeps process-wide feature flags as plain strings in two sets, one filled from outside through
 * setToggles and one filled internally through setInternalToggles, and answers every flag query by
 * checking whether a string is in either set through hasToggle. Flag properties are computed on
 * each read, with no caching, so a newly supplied set takes effect on the next access. Most flags
 * follow one of two polarities: a name ending in "disabled" turns off a feature that is on by
 * default, and other names turn on a feature that is off by default. Some flags combine others,
 * such as the app-disabled flag or the debugger suite flag. The object also derives logger
 * category levels from toggles that start with "remote_level_" and "remote_category_".
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListSet

object XMediatorToggles {

    /**
     * A concurrent sorted set lets flag reads run on any thread while the set is being replaced.
     * Replacing it swaps in a newly filled set in one volatile write, so a read sees either the
     * old or the new contents in full.
     */
    @Volatile
    private var remoteToggles = ConcurrentSkipListSet<String>()
    /**
     * Kept apart from remoteToggles so that each source can be replaced without erasing the other;
     * hasToggle gives both sets equal weight.
     */
    private val internalToggles = ConcurrentSkipListSet<String>()

    /**
     * Opt-out flag: with both sets empty this is true, and only the presence of the "_disabled"
     * string turns it false.
     */
    internal val isBehavioralStatsReportEnabled: Boolean
        get() = !hasToggle("behavioral_stats_report_disabled")

    internal val isImpressionDatabaseEventsEnabled: Boolean
        get() = !hasToggle("impression_db_events_disabled")

    internal val isImpressionDbCleanupEnabled: Boolean
        get() = !hasToggle("impression_db_cleanup_disabled")

    internal val isNetworkAutorefreshConfigurationEnabled: Boolean
        get() = !hasToggle("network_autorefresh_configuration_disabled")

    internal val carrierInfoEnabled: Boolean
        get() = !hasToggle("carrier_info_disabled")

    internal val bannerAppBidderSizeEnabled: Boolean
        get() = !hasToggle("xmediator_banner_app_bidder_size_disabled")

    internal val batchNotificationsEnabled: Boolean
        get() = !hasToggle("batch_notifications_disabled")

    /**
     * Opt-in flag: false until the string is present in either set.
     */
    internal val excludeUnknownHostExceptionEnabled: Boolean
        get() = hasToggle("exclude_unknown_host")

    internal val retryTimeSupplierSingleIncrementEnabled: Boolean
        get() = hasToggle("retry_time_supplier_single_increment_enabled")

    internal val forceTestDevice: Boolean
        get() = hasToggle("xmediator_force_test_device")

    internal val isFixConsecutiveInitializationEnabled: Boolean
        get() = !hasToggle("fix_consecutive_initialization_disabled")

    internal val clearTimeControlCallbackOnCancel: Boolean
        get() = !hasToggle("clear_timeout_control_callback_disabled")

    internal val gdprAppliesByEconomicAreaEnabled: Boolean
        get() = !hasToggle("gdprapplies_by_economicarea_disabled")

    internal val hasConsentByHasUserConsentEnabled: Boolean
        get() = !hasToggle("hasconsent_by_hasuserconsent_disabled")

    internal val isCleanWaterfallCacheEnabled: Boolean
        get() = !hasToggle("xmediator_is_clean_waterfall_cache_disabled")

    internal val isAdOpportunityEventTrackerEnabled: Boolean
        get() = !hasToggle("ad_opportunity_event_tracker_disabled")

    internal val isApplicationExitTrackingEnabled: Boolean
        get() = hasToggle("xmediator_application_exit_tracking_enabled")

    internal val isApplicationExitTrackingUserExitReasonsEnabled: Boolean
        get() = hasToggle("xmediator_application_exit_tracking_user_reasons")

    internal val isApplicationExitTrackingSystemExitReasonsEnabled: Boolean
        get() = hasToggle("xmediator_application_exit_tracking_system_reasons")

    internal val isApplicationExitTrackingCrashReasonsEnabled: Boolean
        get() = hasToggle("xmediator_application_exit_tracking_crash_reasons")

    @JvmStatic
    fun setToggles(toggles: Set<String>) {
        remoteToggles = ConcurrentSkipListSet(toggles)
    }

    /**
     * Same replace-all behaviour as setToggles, but it only touches the internal set.
     */
    internal fun setInternalToggles(toggles: Set<String>) {
        internalToggles.clear()
        internalToggles.addAll(toggles)
    }

    internal val isNativeAdsEnabled: Boolean
        get() = hasToggle("native_ads")

    internal val isLatencyFixDisabled: Boolean
        get() = hasToggle("xmediator_latency_fix_disabled")

    internal val isDebuggerSuiteEnabled: Boolean
        get() = !hasToggle("xmediator_debugger_suite_disabled")

    internal val isDebuggerSuiteShakeDetectionEnabled: Boolean
        get() = !hasToggle("xmediator_debugger_suite_shake_detection_disabled")

    /**
     * Needs both conditions, so disabling the debugger suite also turns live testing off even when
     * the live testing toggle itself is absent.
     */
    internal val liveTestingEnabled: Boolean
        get() = !hasToggle("xmediator_live_testing_disabled") && isDebuggerSuiteEnabled

    internal val isPopulateExtrasEnabled: Boolean
        get() = hasToggle("xmediator_populate_extras_enabled")

    internal val debuggingSuiteDeveloperSettings: Boolean
        get() = hasToggle("debugging_suite_developer_settings")

    internal val sendCacheReport: Boolean
        get() = hasToggle("send_cache_report")

    internal val isLogMessageDeduplicatorStatusEnabled: Boolean
        get() = hasToggle("log_message_deduplicator_status")

    internal val isLogMessageDeduplicatorEnabled: Boolean
        get() = !hasToggle("log_message_deduplicator_disabled")

    internal val isConsentInformationEnabled: Boolean
        get() = !hasToggle("xmediator_consent_information_disabled")

    internal val isCMPConsentStringEnabled: Boolean
        get() = !hasToggle("xmediator_consent_strings_disabled")

    internal val contextDisableDefaultProvider: Boolean
        get() = hasToggle("context_disable_default_provider")

    internal val initCallbackWaitsForAdapters: Boolean
        get() = hasToggle("init_callback_waits_for_adapters")

    internal val isSegmentationSessionStatsEnabled: Boolean
        get() = !hasToggle("segmentation_session_stats_disabled")

    internal val isApplicationErrorTrackingEnabled: Boolean
        get() = !hasToggle("xmediator_is_application_error_tracking_disabled")

    /**
     * The app-disabled toggle silences the logger unless the override is also present. For
     * {"app_disabled"} this is false; for {"app_disabled", "app_disabled_ignored_by_logger"} it is
     * true.
     */
    internal val isLoggerEnabled: Boolean
        get() = isAppEnabled || hasToggle("app_disabled_ignored_by_logger")

    /**
     * Same override pattern as isLoggerEnabled, with its own override string for the CMP.
     */
    internal val isCMPEnabled: Boolean
        get() = isAppEnabled || hasToggle("app_disabled_ignored_by_cmp")

    internal val viewabilityObstructionDisabled: Boolean
        get() = hasToggle("banner_viewability_obstructed_disabled")

    internal val viewabilityTransparencyDisabled: Boolean
        get() = hasToggle("banner_viewability_transparency_disabled")

    internal val viewabilityTransparencyRestrictiveEnabled: Boolean
        get() = hasToggle("banner_viewability_restrictive_transparency")

    internal val isAdRepositoryForceBannerSizePhoneEnabled: Boolean
        get() = hasToggle("ad_repository_force_banner_size_phone")

    internal val isAdaptiveBannerAdmobV2Enabled: Boolean
        get() = hasToggle("adaptive_banner_admob_v2")

    internal val isBannerMinimumDurationEnabled: Boolean
        get() = hasToggle("banner_minimum_duration_enabled")

    internal val isCleanSavedIsChildDirectedEnabled: Boolean
        get() = hasToggle("xmediator_clean_saved_is_child_directed_enabled")

    internal val useTopActivity: Boolean
        get() = hasToggle("context_use_top_activity")

    internal val bannerNetworkMissingImpression: Boolean
        get() = hasToggle("banner_network_missing_impression")

    /**
     * A null network name makes this false before any toggle is looked up.
     */
    internal fun trackNetworkSdkBannerImpressionEnabled(networkName: String?): Boolean =
        isNetworkSdkImpressionEnabled(networkName, "banner")

    internal fun trackNetworkSdkFullscreenImpressionEnabled(networkName: String?): Boolean =
        isNetworkSdkImpressionEnabled(networkName, "fullscreen")


    /**
     * Builds toggle names from the lowercased network name and the ad type. For "AdMob" and
     * "banner" it checks "xmediator_admob_sdk_banner_impression_enabled", the all-networks enable
     * string and "xmediator_admob_sdk_banner_impression_disabled". The result is true only if at
     * least one enable string is present and the per-network disable string is absent.
     */
    private fun isNetworkSdkImpressionEnabled(networkName: String?, adType: String): Boolean {
        networkName ?: return false
        val name = networkName.lowercase(Locale.ENGLISH)

        // True when the impression is not enabled for all networks
        val defaultBehavior = !hasToggle("xmediator_all_networks_sdk_${adType}_impression_enabled")

        // Enabled neither for all networks nor for this network
        if (!hasToggle("xmediator_${name}_sdk_${adType}_impression_enabled") &&
            defaultBehavior
        ) return false

        // The per-network disable string wins over both enable strings. If the all-networks enable
        // and "xmediator_admob_sdk_banner_impression_disabled" are both present, AdMob still gets
        // false.
        return !hasToggle("xmediator_${name}_sdk_${adType}_impression_disabled")
    }

    /**
     * Unlike the impression check, there is no per-network disable string here, so once the
     * all-networks toggle is present every non-null network name is enabled. For "Meta", true
     * comes from either "autorefresh_all_networks_sdk_enabled" or "autorefresh_meta_sdk_enabled".
     * This method is public, while most other members are internal.
     */
    fun autorefreshNetworkSdkEnabled(networkName: String?): Boolean {
        networkName ?: return false
        val name = networkName.lowercase(Locale.ENGLISH)

        // Enabled for all networks
        val defaultBehavior = hasToggle("autorefresh_all_networks_sdk_enabled")

        // Otherwise check if enabled for this network
        return defaultBehavior || hasToggle("autorefresh_${name}_sdk_enabled")
    }

    internal val adRepositoryResetRetryOnClose: Boolean
        get() = hasToggle("ad_repository_reset_retry_on_close")

    internal val adRepositoryBannerEmptyCache: Boolean
        get() = !hasToggle("ad_repository_ban_cache_empty_disabled")

    internal val isStrongActivitiesFromTopActivity: Boolean
        get() = hasToggle("strong_activities_from_top_activity")

    /**
     * The app-disabled toggle forces this false whatever the segmentation toggle says.
     */
    internal val isPurchasesSegmentationEnabled: Boolean
        get() = isAppEnabled && !hasToggle("purchases_segmentation_disabled")

    internal val isPurchasesNotificationEnabled: Boolean
        get() = !hasToggle("purchases_notify_to_api_disabled")

    /**
     * Depends on isPurchasesNotificationEnabled, so disabling purchase notifications also disables
     * the unconverted variant.
     */
    internal val isPurchasesNotifyUnconvertedEnabled: Boolean
        get() = !hasToggle("purchases_notify_unconverted_disabled") && isPurchasesNotificationEnabled

    internal val mediationAdapterConfigurationEnabled: Boolean
        get() = !hasToggle("mediation_adapter_configuration_disabled")

    internal val fullscreenDetectorValidateActivity: Boolean
        get() = !hasToggle("fullscreen_detector_validate_activity_disabled")

    internal val isTalneTixEnabled: Boolean
        get() = hasToggle("ad_quality_service")

    internal val isDebuggingSuiteTalneTixEnabled: Boolean
        get() = hasToggle("debugging_suite_ad_quality")

    internal val isDebuggingSuiteEventViewerEnabled: Boolean
        get() = !hasToggle("debugging_suite_event_viewer_disabled")

    internal val isCircuitBreakerEnabled: Boolean
        get() = !hasToggle("xmediator_is_circuit_breaker_disabled")

    internal val interchangeableInterstitialForcedEnabled: Boolean
        get() = hasToggle("interchangeable_interstitial_forced_enabled")

    internal val interchangeableRewardedForcedEnabled: Boolean
        get() = hasToggle("interchangeable_rewarded_forced_enabled")

    internal val isCappingEnabled: Boolean
        get() = !hasToggle("capping_disabled")

    internal val isCappingCheckIdleToLoaded: Boolean
        get() = !hasToggle("capping_check_idle_to_loaded_disabled")

    internal val isBannerManualLoadForceAutorefreshEnabled: Boolean
        get() = hasToggle("banner_manual_load_force_autorefresh")

    internal val isUseSettingsPlacementsEnabled: Boolean
        get() = !hasToggle("use_settings_placements_disabled")

    internal val waterfallExtraTime: Boolean
        get() = hasToggle("waterfall_extra_time")

    internal val isInstanceCachingEnabled: Boolean
        get() = !hasToggle("instance_caching_disabled")

    /**
     * Disabling instance caching also turns this false, even when its own toggle is absent.
     */
    internal val isInstanceCachingAlreadyLoadedEnabled: Boolean
        get() = !hasToggle("instance_caching_already_loaded_disabled") && isInstanceCachingEnabled

    internal val isInstanceCachingX3MOnlyEnabled: Boolean
        get() = !hasToggle("instance_caching_x3m_only_disabled")

    internal val isInstanceSoftTimeoutEnabled: Boolean
        get() = !hasToggle("instance_soft_timeout_disabled")

    internal val isAdReportedExpirationEnabled: Boolean
        get() = !hasToggle("ad_reported_expiration_disabled")

    internal val adapterVersionsEnabled: Boolean
        get() = !hasToggle("xmediator_adapter_versions_disabled")

    internal val adapterInitTimeout: Boolean
        get() = !hasToggle("adapter_init_timeout_disabled")

    internal val clientSessionResetDisabled: Boolean
        get() = hasToggle("client_session_reset_disabled")

    internal val isAllowBannerReloadingEnabled: Boolean
        get() = !hasToggle("xmediator_allow_banner_ads_reloading_disabled")

    internal val isIgnoreReportedEcpmZeroEnabled: Boolean
        get() = !hasToggle("ignore_reported_ecpm_zero_disabled")

    /**
     * Requires two opt-in toggles: "fullscreen_ads_manual_reloading" and, through
     * fullscreenByPassStateMachine, "fullscreen_bypass_state_machine". Either one alone leaves
     * this false.
     */
    internal val isFullscreenAdsManualReloadingEnabled: Boolean
        get() = hasToggle("fullscreen_ads_manual_reloading") && fullscreenByPassStateMachine

    /**
     * Derived from isAppDisabled so that the app-disabled string is read in one place. The logger,
     * CMP and purchase segmentation flags depend on it.
     */
    internal val isAppEnabled: Boolean
        get() = !isAppDisabled

    internal val isAppDisabled: Boolean
        get() = hasToggle("app_disabled")

    internal val mediationNameMappingsCacheEnabled : Boolean
        get() = !hasToggle("mediation_name_mappings_cache_disabled")

    internal val resetMediationNameMappingsCache: Boolean
        get() = hasToggle("reset_mediation_name_mappings_cache")

    internal val adaptiveBannerEnabled: Boolean
        get() = !hasToggle("adaptive_banner_disabled")

    internal val isAdMobAdaptiveBannerEnabled: Boolean
        get() = !hasToggle("adaptive_banner_admob_disabled")

    internal val isAppLovinAdaptiveBannerEnabled: Boolean
        get() = hasToggle("adaptive_banner_applovin")

    internal val bannerExponentialBackoffDisabled: Boolean
        get() = hasToggle("xmediator_banner_exponential_backoff_disabled")

    internal val simplifiedNoReadyCheckOnShow: Boolean
        get() = !hasToggle("simplified_no_ready_on_show_disabled")

    internal val closeDelay: Boolean
        get() = !hasToggle("close_delay_disabled")

    internal val fullscreenCheckAdapterIsReady: Boolean
        get() = hasToggle("fullscreen_check_adapter_is_ready")

    internal val fullscreenByPassStateMachine: Boolean
        get() = hasToggle("fullscreen_bypass_state_machine")

    internal val softTimeoutFailureUpdatesLatency: Boolean
        get() = !hasToggle("soft_timeout_failure_updates_latency_disabled")

    internal val isRemoteLoggingDisabled: Boolean
        get() = hasToggle("xmediator_remote_logging_disabled")

    internal val bannerImpressionErrorEnabled: Boolean
        get() = !hasToggle("banner_impression_error_disabled")

    internal val fullscreenRelaxedStateMachineEnabled: Boolean
        get() = hasToggle("xmediator_fullscreen_relaxed_state_machine_enabled")

    internal val trackingErrorEnabled: Boolean
        get() = !hasToggle("tracking_error_disabled")

    internal val initErrorTrackingEnabled: Boolean
        get() = !hasToggle("init_error_tracking_disabled")

    internal val isRequestBodyCompressionEnabled: Boolean
        get() = !hasToggle("request_body_compression_disabled")

    internal val isFullscreenEventDetector: Boolean
        get() = hasToggle("fullscreen_event_detector")

    internal val isFullscreenEventDetectorOnlyTrack: Boolean
        get() = hasToggle("fullscreen_event_detector_only_track")

    internal val useLegacyAdOpportunityTracking: Boolean
        get() = hasToggle("use_legacy_ad_opportunity_tracking")

    internal val hostSwitchingEnabled: Boolean
        get() = !hasToggle("host_switching_disabled")

    internal val extrasSwappedEnabled: Boolean
        get() = !hasToggle("extras_swapped_disabled")

    internal val filterSkippedClientBids: Boolean
        get() = !hasToggle("filter_skipped_client_bids_disabled")

    internal val sendUserCustomPropertiesToAdapters: Boolean
        get() = hasToggle("send_user_custom_properties_to_adapters")

    internal val wrapCallbackV2: Boolean
        get() = hasToggle("wrap_callback_v2")

    internal val isResendLoadCallbackEnabled: Boolean
        get() = !hasToggle("resend_load_callback_disabled")

    internal val bannerRequestCancellingFixEnabled : Boolean
        get() = !hasToggle("xmediator_banner_request_cancelling_fix_disabled")

    internal val isBannerBlockDescendantsFocusabilityEnabled: Boolean
        get() = !hasToggle("xmediator_banner_block_descendants_focusability_disabled")

    internal val isSendReportsRetryEnabled: Boolean
        get() = !hasToggle("xmediator_send_error_reports_retry_disabled")

    internal val isFullscreenShowTimeoutDestroyEnabled: Boolean
        get() = !hasToggle("fullscreen_show_timeout_destroy_disabled")

    internal val isBannerViewabilityConfigurationEnabled: Boolean
        get() = hasToggle("banner_viewability_configuration")

    internal val detectStrictModeViolationsEnabled: Boolean
        get() = hasToggle("xmediator_detect_strict_mode_violations_enabled")

    internal val isNativeAdsForceRefreshOnPresentEnabled: Boolean
        get() = !hasToggle("native_ads_force_refresh_on_present_disabled")

    internal val isNativeAdsForceRefreshAwaitImpressionEnabled: Boolean
        get() = !hasToggle("native_ads_force_refresh_await_impression_disabled")

    internal val isImpressionDbBannerCleanupEnabled: Boolean
        get() = !hasToggle("impression_db_banner_cleanup_disabled")

    internal val isTrackCreativeTypeEnabled: Boolean
        get() = hasToggle("track_creative_type")

    internal val trackRealAdTypeEnabled: Boolean
        get() = hasToggle("track_real_ad_type_enabled")

    internal val isMetaViaAdMobDebugEnabled: Boolean
        get() = hasToggle("xmediator_is_meta_via_admob_debug_enabled")

    internal val devicePropertiesEnabled: Boolean
        get() = !hasToggle("xmediator_device_properties_tracking_disabled")

    internal val statsLocalEnabled: Boolean
        get() = !hasToggle("xmediator_historic_cpm_load_stats_properties_disabled")

    internal val reportedEcpmOverride: Boolean
        get() = !hasToggle("reported_ecpm_override_disabled")

    internal val isAdapterLoadInfoProviderEnabled: Boolean
        get() = hasToggle("adapter_load_info_provider")

    internal val isFormatterReplaceNewLinesEnabled: Boolean
        get() = !hasToggle("logger_formatter_replace_new_lines_disabled")

    internal val isLoggerLocalConfigurationHardcodeEnabled: Boolean
        get() = hasToggle("logger_local_configuration_hardcode")

    internal val isLoggerRemoteConfigurationHardcodeEnabled: Boolean
        get() = hasToggle("logger_remote_configuration_hardcode")

    /**
     * Exact, case-sensitive membership test; a toggle counts if it is in either set, and no set
     * takes priority over the other.
     */
    private fun hasToggle(toggle: String): Boolean =
        remoteToggles.contains(toggle) || internalToggles.contains(toggle)

    /**
     * Builds a new union set on each access, giving a snapshot that later replacements of the two
     * sets do not alter.
     */
    internal val all: Set<String>
        get() = remoteToggles + internalToggles

    /**
     * Returns one map in which every category named by a "remote_category_" toggle gets the same
     * level. Suffixes that Level.fromStringOrNull cannot parse are dropped. For example, with two
     * parsable level toggles and the toggle "remote_category_network", Category("network") maps to
     * whichever of the two levels has the smaller verbosity value.
     */
    internal fun extractLoggerCategories(): Map<Category, Level> {
        // The remote level with the lowest verbosity applies to every remote category
        val level = all.asSequence()
            .filter { it.startsWith("remote_level_") }
            .map { it.removePrefix("remote_level_") }
            .mapNotNull { Level.fromStringOrNull(it) }
            .sortedBy { it.verbosity }
            .firstOrNull() ?: Level.NONE

        // With no parsable level toggle the fallback is Level.NONE, and then no categories are
        // returned even when category toggles are present.
        if (level == Level.NONE) return emptyMap()

        // Reads `all` a second time, so a replacement of the sets between the two reads can pair a
        // level from the old toggles with categories from the new ones. Each category string after
        // the prefix becomes a Category key.
        return all.asSequence()
            .filter { it.startsWith("remote_category_") }
            .map { it.removePrefix("remote_category_") }
            .map { Category(it) }
            .toList()
            .associateWith { level }
    }
}
