/*
 * Turns the raw string-keyed adapter configuration map into a typed LevelPlayInitParams, or into
 * an InvalidConfiguration error when no app key is given. The companion's parse reads each key
 * through toString, so values of any type are accepted. Every optional flag falls back to a
 * default instead of failing. Consent is read from the same map by Consent.fromParams.
 * LevelPlayInitializer uses the resulting object to configure and start the SDK.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

/**
 * adaptersDisabled is null, not empty, when disabling adapters is not allowed, and
 * useNewRewardedAPI is the inverse of the disable flag read from the map.
 */
data class LevelPlayInitParams(
    val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val consent: Consent,
    val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any>,
    val useActivityContext: Boolean
) {
    companion object {
        private const val APP_KEY_PARAM = "app_key"
        private const val VERBOSE_PARAM = "verbose"
        private const val USER_ID_PARAM = "adapter_user_id"
        private const val PRICE_FLOOR_PARAM = "_pf"
        private const val ENABLE_INTEGRATION_TEST_SUITE_PARAM = "adapter_levelplay_test_suite"
        private const val AUTO_RELOAD_FULLSCREEN_DISABLED_PARAM = "adapter_levelplay_reload_fullscreen_disabled"
        private const val AUTO_RELOAD_REWARDED_DISABLED_PARAM = "adapter_levelplay_auto_rewarded_disabled"
        private const val ENABLE_DEBUG_LOGS_PARAM = "adapter_irs_debug_logs"
        private const val USE_NEW_REWARDED_API_DISABLED_PARAM = "adapter_levelplay_new_rewarded_api_disabled"
        private const val ADAPTERS_CAN_BE_DISABLED_PARAM = "adapter_levelplay_adapters_can_be_disabled"
        private const val USE_APPLICATION_CONTEXT_DISABLED_PARAM = "adapter_levelplay_use_application_context_disabled"
        private const val USER_CUSTOM_PROPERTIES_ENABLED = "adapter_levelplay_user_custom_properties_enabled"
        private const val USER_CUSTOM_PROPERTIES_PARAM = "adapter_user_custom_properties"

        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayInitParams> {
            // The only error path is a missing or null app key; a non-string value is stringified,
            // so a numeric app key 123 becomes "123".
            val appKey =
                params[APP_KEY_PARAM]?.toString() ?: return error(AdapterLoadError.InvalidConfiguration)
            // String.toBoolean is true only for "true" in any case, so "1", "yes" or a missing key
            // all give false, and the same holds for the other flags below.
            val verbose = params[VERBOSE_PARAM]?.toString()?.toBoolean() ?: false
            val userId = params[USER_ID_PARAM]?.toString()
            // A value that does not parse as a number, such as "abc", yields null rather than an
            // error.
            val priceFloor = params[PRICE_FLOOR_PARAM]?.toString()?.toDoubleOrNull()
            val enableIntegrationTestSuite =
                params[ENABLE_INTEGRATION_TEST_SUITE_PARAM]?.toString()?.toBoolean() ?: false
            val autoReloadFullscreenDisabled =
                params[AUTO_RELOAD_FULLSCREEN_DISABLED_PARAM]?.toString()?.toBoolean() ?: false
            val automaticRewardedDisabled =
                params[AUTO_RELOAD_REWARDED_DISABLED_PARAM]?.toString()?.toBoolean() ?: false
            val enableDebugLogs = params[ENABLE_DEBUG_LOGS_PARAM]?.toString()?.toBoolean() ?: false
            val newRewardedApiDisabled =
                params[USE_NEW_REWARDED_API_DISABLED_PARAM]?.toString()?.toBoolean() ?: false

            // Only the key's presence counts, so even a value of "false" allows adapters to be
            // disabled.
            val adaptersCanBeDisabled = params.containsKey(ADAPTERS_CAN_BE_DISABLED_PARAM)

            // True only when the application-context path is explicitly disabled; when the key is
            // absent, the plain context is used.
            val useActivityContext = params[USE_APPLICATION_CONTEXT_DISABLED_PARAM]?.toString()?.toBoolean() ?: false

            // Keys like "adapter_levelplay_<network>_disabled" give the names of the adapters to disable
            val adaptersDisabled = if (adaptersCanBeDisabled) {
                // Every key with this prefix is considered, including the feature flags above, and
                // stripped names that still contain an underscore are dropped:
                // "adapter_levelplay_unityads_disabled" keeps "unityads", while
                // "adapter_levelplay_test_suite" becomes "test_suite" and is discarded.
                params.filterKeys { it.startsWith("adapter_levelplay_") }
                    .mapKeys { it.key.removePrefix("adapter_levelplay_").removeSuffix("_disabled") }
                    .keys.filterNot { it.contains("_") }
                    .toSet()
            } else {
                null
            }

            val userCustomProperties =
                if (params.containsKey(USER_CUSTOM_PROPERTIES_ENABLED)) {
                    // The map is used only when the enable key is present and the value is a Map;
                    // any other value gives an empty map.
                    params[USER_CUSTOM_PROPERTIES_PARAM] as? Map<String, Any> ?: mapOf()
                } else {
                    mapOf()
                }

            val consent = Consent.fromParams(params)

            // useNewRewardedAPI is inverted here, so it defaults to true when the disable key is
            // absent.
            return success(
                LevelPlayInitParams(
                    verbose = verbose,
                    appKey = appKey,
                    userId = userId,
                    enableIntegrationTestSuite = enableIntegrationTestSuite,
                    autoReloadFullscreenDisabled = autoReloadFullscreenDisabled,
                    automaticRewardedDisabled = automaticRewardedDisabled,
                    enableDebugLogs = enableDebugLogs,
                    useNewRewardedAPI = !newRewardedApiDisabled,
                    consent = consent,
                    priceFloor = priceFloor,
                    adaptersCanBeDisabled = adaptersCanBeDisabled,
                    adaptersDisabled = adaptersDisabled,
                    userCustomProperties = userCustomProperties,
                    useActivityContext = useActivityContext
                )
            )
        }
    }
}
