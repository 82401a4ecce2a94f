/*
 * Builds the data behind a four-tab diagnostics dashboard and reports a snapshot of it as an
 * event. Each tab lives in its own private MutableStateFlow, exposed read-only, and is filled by a
 * setup function that launches on AppScope and does nothing while its list is non-empty.
 * initialize starts all four setups. The features tab's toggles write into SdkSettings, and its
 * time-limit toggles clear and rebuild the general-info and ad-network tabs because both show
 * time-limit values. logDashboardInfo flattens whatever the four flows hold at call time and sends
 * it, with device, app and date details, through AdReporter.
 */
package p.haeg.adnetwork

import android.os.Build
import androidx.lifecycle.ViewModel
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {

    private var setupJob: Job? = null

    private var timeLimitRebuildJob: Job? = null

    /**
     * Set from outside. Sent with the logged report and used as the mediations section title,
     * which falls back to an empty string while this is null.
     */
    var adSdk: AdSdk? = null

    /**
     * An empty list means the tab has not been built. Every setup function uses that to decide
     * whether to build, so clearing a list to empty is how a rebuild is forced.
     */
    private val generalInfoState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val generalInfoFlow: StateFlow<List<DashboardSection>> = generalInfoState.asStateFlow()

    private val mediationStatusState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val mediationStatusFlow: StateFlow<List<DashboardSection>> = mediationStatusState.asStateFlow()

    private val adNetworksState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val adNetworksFlow: StateFlow<List<DashboardSection>> = adNetworksState.asStateFlow()

    private val featuresState = MutableStateFlow<List<DashboardSection>>(emptyList())
    val featuresFlow: StateFlow<List<DashboardSection>> = featuresState.asStateFlow()

    /**
     * Runs the four setups concurrently on AppScope rather than viewModelScope, so the work is not
     * tied to this ViewModel's lifecycle. The returned Job is kept in setupJob.
     */
    fun initialize() {
        setupJob = AppScope.scope().launch {
            awaitAll(
                async { setupGeneralInfoTab() },
                async { setupMediationStatusTab() },
                async { setupAdNetworkTab() },
                async { setupFeaturesTestTab() }
            )

            // Increments the count once all four async calls have returned. The same value is read
            // later by logDashboardInfo.
            SdkSettings.launchCount++
        }
    }

    /**
     * Reads the flows' current values instead of waiting, so a tab that is still empty adds
     * nothing. The items keep the order general info, mediation status, ad networks, features.
     */
    fun logDashboardInfo() {
        val info = listOf(
            generalInfoState.value,
            mediationStatusState.value,
            adNetworksState.value,
            featuresState.value
        ).flatten()

        // The snapshot is serialized to JSON with the library context and passed to reportEvent as
        // a string.
        AdReporter.reportEvent(
            AnrSource.INTEGRATION_DASHBOARD_INFO,
            IntegrationDashboardInfo(
                sdk = adSdk,
                launchCount = SdkSettings.launchCount,
                currentDate = formatCurrentDate(),
                deviceInfo = getDeviceInfo(),
                appStatus = getAppStatus(),
                dashboardItems = info
            ).toJson(MibeFen.getContext()).toString()
        )
    }

    /**
     * Returns the launched Job. Callers that await it through async get that Job back immediately
     * rather than the built list.
     */
    private fun setupAdNetworkTab() = AppScope.scope().launch {
        if (adNetworksState.value.isNotEmpty()) return@launch

        adNetworksState.update {
            // One row per entry in AdSdkRegistry.sdkMap(), sorted by config name. Each time-limit
            // cell is null when its limits map is null or has no entry for that SDK type.
            val networkItems = AdSdkRegistry.sdkMap().map { (type, config) ->
                DashboardItem.SdkInfo(
                    type = type.getAdSdkLabel(),
                    name = config.name,
                    version = config.version,
                    interstitialTimeLimit = SdkSettings.timeLimits.interstitialLimits?.get(type)?.toString(),
                    rewardedTimeLimit = SdkSettings.timeLimits.rewardedLimits?.get(type)?.toString(),
                    status = config.status
                )
            }.sortedBy { it.name }

            listOf(
                DashboardSection(
                    title = ResourceValue(R.string.ah_ad_networks),
                    items = networkItems,
                    type = SectionType.AD_NETWORKS,
                )
            )
        }
    }

    private fun setupFeaturesTestTab() = AppScope.scope().launch {
        if (featuresState.value.isNotEmpty()) return@launch

        featuresState.update {
            // The toggle state is passed as lambdas, so isChecked re-reads SdkSettings each time
            // it is called. Block-all and report-all exclude each other: switching one on switches
            // the other off, while switching one off leaves the other alone. The interstitial and
            // rewarded toggles empty two tabs first, because the setup guards would otherwise skip
            // the rebuild.
            listOf(
                DashboardSection(
                    title = TextValue(""),
                    items = listOf(
                        DashboardItem.Toggle(
                            label = ResourceValue(R.string.ah_block_all),
                            description = ResourceValue(R.string.ah_block_all_desc),
                            isChecked = { SdkSettings.blockAll },
                            onCheckedChange = { isChecked ->
                                SdkSettings.blockAll = isChecked
                                if (isChecked) SdkSettings.reportAll = false
                            }
                        ),
                        DashboardItem.Toggle(
                            label = ResourceValue(R.string.ah_report_all),
                            description = ResourceValue(R.string.ah_report_all_desc),
                            isChecked = { SdkSettings.reportAll },
                            onCheckedChange = { isChecked ->
                                SdkSettings.reportAll = isChecked
                                if (isChecked) SdkSettings.blockAll = false
                            }
                        ),
                        DashboardItem.Toggle(
                            label = ResourceValue(R.string.ah_dashboard_tli),
                            description = ResourceValue(R.string.ah_dashboard_tli_desc),
                            isChecked = { SdkSettings.isEnabled(AdFormat.INTERSTITIAL) },
                            onCheckedChange = { isChecked ->
                                SdkSettings.setEnabled(AdFormat.INTERSTITIAL, isChecked)
                                // Time-limit state is shown in these tabs, so rebuild them
                                rebuildTimeLimitTabs()
                            }
                        ),
                        DashboardItem.Toggle(
                            label = ResourceValue(R.string.ah_dashboard_tlr),
                            description = ResourceValue(R.string.ah_dashboard_tlr_desc),
                            isChecked = { SdkSettings.isEnabled(AdFormat.REWARDED) },
                            onCheckedChange = { isChecked ->
                                SdkSettings.setEnabled(AdFormat.REWARDED, isChecked)
                                rebuildTimeLimitTabs()
                            }
                        )
                    ),
                    type = SectionType.FEATURES,
                )
            )
        }
    }

    // Each rebuild waits for the one before it, so the last one reads the latest settings.
    private fun rebuildTimeLimitTabs() {
        val previous = timeLimitRebuildJob
        timeLimitRebuildJob = AppScope.scope().launch {
            previous?.join()
            generalInfoState.value = emptyList()
            adNetworksState.value = emptyList()
            setupGeneralInfoTab().join()
            setupAdNetworkTab().join()
        }
    }

    /**
     * awaitAll returns results in argument order, not completion order, so the tab always lists
     * app info, then SDK info, then initialization status.
     */
    private fun setupGeneralInfoTab() = AppScope.scope().launch {
        if (generalInfoState.value.isNotEmpty()) return@launch
        generalInfoState.update {
            awaitAll(
                async { buildAppInfoSection() },
                async { buildSdkInfoSection() },
                async { buildInitStatusSection() }
            )
        }
    }

    /**
     * Holds a single section, built synchronously inside update.
     */
    private fun setupMediationStatusTab() = AppScope.scope().launch {
        if (mediationStatusState.value.isNotEmpty()) return@launch
        mediationStatusState.update {
            listOf(buildMediationsSection())
        }
    }

    /**
     * The blocklist row shows the raw long from the cache. The config row shows the stored string,
     * or an empty string when nothing is stored.
     */
    private fun buildSdkInfoSection(): DashboardSection {
        val mediationVersion = ConfigManager.cache.getLong("bdTs")
        val configVersion = ConfigManager.store.getString("config_js", "")
        val items = mutableListOf<DashboardItem>()
        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_sdk_version),
            value = TextValue("2.32.0")
        )

        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_blocklist_version),
            value = TextValue(mediationVersion.toString())
        )

        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_config_version),
            value = TextValue(configVersion)
        )

        // The plugin row is added only when a version string comes back non-null and non-blank.
        // Otherwise the section has three rows.
        getUnityVersion()?.takeIf { it.isNotBlank() }?.let {
            items += DashboardItem.Row(
                label = ResourceValue(R.string.unity_plugin_version),
                value = TextValue(it)
            )
        }

        return DashboardSection(
            title = ResourceValue(R.string.ah_mibefen_info),
            items = items,
            type = SectionType.GENERAL_INFO,
        )
    }

    /**
     * buildNumber is converted to a string only when present, so a null build number stays null in
     * the report.
     */
    private fun getAppStatus(): AppInfo {
        return AppInfo(
            version = GlobalParamsConfig.appVersion,
            buildNumber = GlobalParamsConfig.buildNumber?.toString()
        )
    }

    private fun buildAppInfoSection(): DashboardSection {
        // Missing values become empty strings, so both rows are always shown.
        val bundleId = GlobalParamsConfig.bundleId ?: ""
        val version = GlobalParamsConfig.appVersion ?: ""
        val items = listOf(
            DashboardItem.Row(
                label = ResourceValue(R.string.ah_bundle_id),
                value = TextValue(bundleId)
            ),
            DashboardItem.Row(
                label = ResourceValue(R.string.ah_app_version),
                value = TextValue(version)
            )
        )

        return DashboardSection(
            title = ResourceValue(R.string.ah_app_info),
            items = items,
            type = SectionType.GENERAL_INFO,
        )
    }

    /**
     * The model joins manufacturer and model with a space, and the version is the Android release
     * string.
     */
    private fun getDeviceInfo(): DeviceInfo2 {
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        val version = Build.VERSION.RELEASE

        return DeviceInfo2(deviceModel, version)
    }

    /**
     * Mute and debug values come from SdkState.fromFlag, which maps a boolean to a display state.
     */
    private fun buildInitStatusSection(): DashboardSection {
        val initStatusValue = DashboardData.initializationStatus().toString()
        val muteVal = SdkState.fromFlag(MuteSettings.isMuted()).state
        val timeLimitInterstitialState = SdkSettings.timeLimits
        // Checks in order: disabled wins over integrated, and only otherwise is the first value of
        // the limits map shown. If that map is null or empty, the result is null and the row is
        // dropped. A limit of 1 reads "1 second"; a limit of 5 reads "5 seconds".
        val interstitialVal = when {
            !timeLimitInterstitialState.isInterstitialEnabled -> SdkState.DISABLED
            timeLimitInterstitialState.isInterstitialIntegrated -> SdkState.INTEGRATED
            else -> {
                timeLimitInterstitialState.interstitialLimits?.values
                    ?.firstOrNull()?.let { timeLimit -> SdkState.Other("$timeLimit ${if(timeLimit < 2) "second" else "seconds"}") }
            }
        }?.state

        // Same rules as the interstitial value, applied to the rewarded fields of the same
        // SdkSettings.timeLimits object.
        val timeLimitRewardedState = SdkSettings.timeLimits
        val rewardedVal = when {
            !timeLimitRewardedState.isRewardedEnabled -> SdkState.DISABLED
            timeLimitRewardedState.isRewardedIntegrated -> SdkState.INTEGRATED
            else -> {
                timeLimitRewardedState.rewardedLimits?.values
                    ?.firstOrNull()?.let { timeLimit -> SdkState.Other("$timeLimit ${if(timeLimit < 2) "second" else "seconds"}") }
            }
        }?.state

        val debugEnabledStatus = SdkState.fromFlag(SdkSettings.isDebugEnabled).state
        val items = mutableListOf<DashboardItem>()

        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_initialization_state),
            value = TextValue(initStatusValue)
        )

        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_mute_auto_play_sound),
            value = muteVal
        )

        // A time-limit row is added only when its value is non-null and reports itself visible.
        // Otherwise the section keeps only the initialization, mute and debug rows.
        if (interstitialVal?.isVisible() == true) {
            items += DashboardItem.Row(
                label = ResourceValue(R.string.ah_interstitial_time_limit),
                value = interstitialVal
            )
        }

        if (rewardedVal?.isVisible() == true) {
            items += DashboardItem.Row(
                label = ResourceValue(R.string.ah_rewarded_time_limit),
                value = rewardedVal
            )
        }

        items += DashboardItem.Row(
            label = ResourceValue(R.string.ah_debug_enabled),
            value = debugEnabledStatus
        )

        return DashboardSection(
            title = ResourceValue(R.string.ah_sdk_initialization_status),
            items = items,
            type = SectionType.GENERAL_INFO,
        )
    }

    /**
     * Emits a flat list, grouped by a header per format. Banner and native get four items each:
     * header, init status, impression status and networks. Interstitial and rewarded also get a
     * time-limit status, which gives eighteen items in total.
     */
    fun buildMediationsSection(): DashboardSection {
        val items = listOf(
            AdFormat.BANNER,
            AdFormat.INTERSTITIAL,
            AdFormat.REWARDED,
            AdFormat.NATIVE
        ).flatMap { adFormat ->
            buildList {
                add(DashboardItem.FormatHeader(adFormat))

                // A format with no recorded status shows its waiting state instead.
                val initStatus = DashboardData.initializationStatuses.getOrElse(adFormat) {
                    DashboardStatus.WAITING_INIT
                }

                val impressionStatus = DashboardData.impressionStatuses.getOrElse(adFormat) {
                    DashboardStatus.WAITING_IMPRESSION
                }

                add(DashboardItem.Status(initStatus))
                add(DashboardItem.Status(impressionStatus))

                // Only full-screen formats have a time limit
                if (adFormat in listOf(AdFormat.INTERSTITIAL, AdFormat.REWARDED)) {
                    val timeLimitStatus = DashboardData.timeLimitStatuses.getOrElse(adFormat) {
                        DashboardStatus.WAITING_TIME_LIMIT
                    }

                    add(DashboardItem.Status(timeLimitStatus))
                }

                // Formats with no recorded networks get an empty Networks item, so every format
                // group still ends with one.
                val networks = DashboardData.networks.getOrElse(adFormat) { emptySet() }.toList()
                add(DashboardItem.Networks(networks))
            }
        }

        // This function is public, so it can be called outside the setup path.
        return DashboardSection(
            title = TextValue(text = adSdk?.getAdSdkLabel() ?: ""),
            items = items,
            type = SectionType.MEDIATIONS,
        )
    }

    private fun formatCurrentDate(): String {
        val date = Date()
        // The pattern uses the device's default locale and timezone, and ends with a numeric zone
        // offset such as "+0200".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault())
        return dateFormat.format(date)
    }

    // The Unity plugin is optional, so check for it before calling into it
    private fun getUnityVersion(): String? {
        // Checks for the class by name before touching AHUnityMediators. When the class is absent,
        // the function returns null and no plugin row appears.
        return if (ClassUtils.isAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
            AHUnityMediators.getUnityVersion()
        } else null
    }
}
