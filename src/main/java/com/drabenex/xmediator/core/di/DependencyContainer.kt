/*
 * The mediation core's object graph: holds the application and app key the host app started the
 * SDK with and builds, once each, the services the API classes and the initialization use.
 */
package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventHandler
import com.drabenex.xmediator.core.domain.segmentation.purchases.UninitializedPurchaseEventHandler
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestBuilder
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifier
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifierApi
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.Device
import android.os.Build
import java.util.Locale
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventSink
import com.drabenex.xmediator.core.domain.tracking.adopportunity.UninitializedAdOpportunityEventTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectsRegistry
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdObjectRegistrationHandle
import com.drabenex.xmediator.core.domain.adprovider.adrepository.IsAdRepositoryPlacement
import com.drabenex.xmediator.core.domain.tracking.TrackingConfig
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableAdCacheTypes
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequestFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventHeaderSource
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.segmentation.stats.EmptySegmentationStats
import com.drabenex.xmediator.core.infrastructure.api.EventsApi
import com.drabenex.xmediator.core.infrastructure.repositories.BatchNotifierRepositoryDefault
import com.drabenex.xmediator.core.utils.XMediatorToggles
import android.app.Activity
import android.app.Application
import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.consent.CmpAwareConsentSource
import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.consent.domain.ConsentSource
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdProvider
import com.drabenex.xmediator.core.domain.adprovider.AdProviderFactory
import com.drabenex.xmediator.core.domain.adprovider.AdProviderService
import com.drabenex.xmediator.core.domain.adprovider.ManualAdProviderService
import com.drabenex.xmediator.core.domain.adprovider.RepositoryAdProviderService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryEligibility
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFacade
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.api.from
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingContextFactory
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRuleEvaluator
import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleDeserializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.RulesCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricRouter
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricsCollector
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingSettingsRepository
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingProviders
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DefaultCappingServiceInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DisabledCappingServiceInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReporter
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import kotlinx.coroutines.Dispatchers
import com.drabenex.xmediator.core.infrastructure.dto.MetricThresholdDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.tracking.EventFilter
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchStatsLoader
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl
import com.drabenex.xmediator.core.infrastructure.providers.DefaultUuidGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.short
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.tracking.XifaDataSource
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import java.util.UUID
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository
import com.drabenex.xmediator.core.domain.initialization.ConsentSettingsInitializer
import com.drabenex.xmediator.core.domain.initialization.CoreInitializer
import com.drabenex.xmediator.core.domain.initialization.InitRequestBuilder
import com.drabenex.xmediator.core.domain.initialization.InitializerContract
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.infrastructure.api.InitApi
import com.drabenex.xmediator.core.infrastructure.api.SettingsApi
import com.drabenex.xmediator.core.domain.adprovider.AdProviderRegistry
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsProvider
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsCache
import com.drabenex.xmediator.core.infrastructure.providers.CoreDataProvider
import com.drabenex.xmediator.core.infrastructure.providers.RequestDataProvider
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchManager
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.InMemoryABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.repository.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefault
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidder
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider

/**
 * One process-wide instance, so every reader shares the same services. Most holders are Kotlin
 * lazies: each is built on its first read and kept after that. Many of them call
 * requireApplication while being built, so reading them before initialize throws
 * IllegalStateException. The holders declared as var are swapped for fresh lazies by clear. The
 * by-lazy vals are never reset: retrofit, hostSwitchManager, globalStats,
 * cmpEnrichedConsentRepository and the capping pieces all keep their first instance for the life
 * of the process.
 */
internal object DependencyContainer {

    @Volatile
    private var application: Application? = null

    /**
     * Empty until initialize sets it. retrofit splits this key into its request headers only once,
     * when retrofit is first built. A key set after that point therefore never reaches the
     * headers, and clear does not rebuild retrofit.
     */
    @Volatile
    var appKey: String = ""
        private set

    /**
     * Holds defaults until initialize. The purchase request builder reads it through a lambda, so
     * each purchase request is built with the value current at that moment rather than the value
     * at construction.
     */
    @Volatile
    var initSettings: InitSettings = InitSettings()
        private set

    /**
     * An AtomicBoolean, so a check-and-set on it runs as one atomic step across threads. clear
     * puts it back to false so that the next start is not seen as already under way.
     */
    val initializing = AtomicBoolean(false)

    /** The init answer of the last successful start. */
    @Volatile
    var initializationResponse: InitializationResponse? = null

    /**
     * Created eagerly with the object and handed to nearly every service below, so they all share
     * the same dispatcher set.
     */
    val coroutineDispatchers = CoroutineDispatchers()

    /**
     * The same instance goes to the init request builder, the debugging suite, the purchase
     * requests and the properties metrics. batchEventHeaderSource reads its value on every event,
     * so later changes to the properties reach the next event.
     */
    val userProperties = UserPropertiesService()

    /**
     * One shared instance goes to the core initializer, every WaterfallAdProvider and both
     * bidders. Because of this, loads and bids use the same cached network wrappers that the start
     * set up.
     */
    val mediationNetworkProvider = CachingMediationNetworkWrapperProvider()

    /**
     * The debugging suite's data, fed by the SDK's initialization and by the suite's own call to
     * the backend.
     */
    var debuggingSuiteRepositoryHolder: Lazy<DebuggingSuiteRepository> = lazy { createDebuggingSuiteRepository() }

    /**
     * Built on first read. The debugging suite repository forces it while being created.
     */
    val abTestServiceHolder: Lazy<ABTestService> = lazy { ABTestService(InMemoryABTestRepository(), coroutineDispatchers) }

    /**
     * Reading this holder also forces adapterStatusHolder, because the mediation service is built
     * with the adapter status mapper.
     */
    val mediationServiceHolder: Lazy<MediationService> = lazy {
        MediationService(InMemoryMediationRepository(), adapterStatusHolder.value, coroutineDispatchers)
    }

    /** The init request reports no adapter versions, so adapters are found by their BuildConfig. */
    private val adapterVersionsProvider = AdapterVersionsProvider { emptyMap() }

    /**
     * Reads adapter versions through adapterVersionsProvider, which always returns an empty map.
     */
    val adapterStatusHolder: Lazy<AdapterStatusMapperService> = lazy {
        ReflectionAdapterStatusMapperService(adapterVersionsProvider, coroutineDispatchers)
    }

    /**
     * An in-memory list of networks for the debugging suite, handed to the suite repository when
     * that repository is built.
     */
    val networkRepository: Lazy<NetworkRepository> = lazy { InMemoryNetworkRepository() }

    /**
     * The in-memory placement store the debugging suite repository is given when it is built.
     */
    val placementRepositoryHolder: Lazy<PlacementRepository> = lazy { InMemoryPlacementRepository() }

    /**
     * One instance is shared by the debugging suite repository, networkStatusService and
     * testingToolsServiceHolder, so all three see the same network data.
     */
    val x3mNetworkRepositoryHolder: Lazy<X3MNetworkRepository> = lazy { X3MInMemoryNetworkRepository() }

    /**
     * Wraps the reflection-based status mapper in a caching mapper. The caching mapper is given an
     * empty list as its second argument.
     */
    val networkStatusService: Lazy<NetworkStatusService> = lazy {
        NetworkStatusService(
            x3mNetworkRepositoryHolder.value,
            CacheNetworkStatusMapperService(
                ReflectionNetworkStatusMapperService(adapterVersionsProvider, coroutineDispatchers),
                emptyList(),
                coroutineDispatchers,
            ),
        )
    }

    /**
     * Uses its own plain OkHttpClient rather than the one built in retrofit, so image downloads
     * carry none of the app headers that interceptor adds.
     */
    val imageDownloaderHolder: Lazy<ImageDownloader> = lazy {
        OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository())
    }

    /** Network icons are served by the mediation backend, by the network's name. */
    fun networkImageUrl(networkName: String): String =
        hostSwitchManager.getCurrentHost().trimEnd('/') + "/xmediator/images/networks/" +
            networkName.lowercase().filter { it.isLetterOrDigit() } + ".png"

    /**
     * Reading the holder runs this function. It forces retrofit (which fixes the app key and
     * host), forces the network, AB test and mediation holders, and needs the application for
     * setDataStore. A first read before initialize therefore throws, and the lazy rethrows on each
     * later read until one succeeds. setDataStore is called on the finished object, after
     * construction.
     */
    private fun createDebuggingSuiteRepository(): DebuggingSuiteRepository =
        DebuggingSuiteRepositoryDefault(
            networkRepository = networkRepository.value,
            x3MNetworkRepository = x3mNetworkRepositoryHolder.value,
            abTestService = abTestServiceHolder.value,
            mediationService = mediationServiceHolder.value,
            debuggingSuiteApi = retrofit.create(DebuggingSuiteInitApi::class.java),
            userPropertiesService = userProperties,
            coroutineDispatchers = coroutineDispatchers,
            packageManagerService = PackageManagerServiceDefault(),
            placementRepository = placementRepositoryHolder.value,
        ).apply { setDataStore(requireApplication().xMediatorDataStore) }

    /**
     * isSdkInitialized and logInitializationState read the state of this holder. clear swaps in a
     * new lazy, so the next start gets a fresh initializer with its own state.
     */
    var consentSettingsHolder: Lazy<InitializerContract> = lazy { ConsentSettingsInitializer() }
        private set

    /**
     * Backed by the application's data store, so it needs initialize first. It is not reset by
     * clear.
     */
    val consentRepositoryHolder: Lazy<ConsentRepository> = lazy {
        InMemoryConsentInformationRepository(requireApplication().xMediatorDataStore)
    }

    /**
     * Wraps the consent repository that exists on its first read. It feeds both the consent source
     * and the prebid bidder, so both read the same enriched consent.
     */
    val cmpEnrichedConsentRepository by lazy { CmpEnrichedConsentRepository(consentRepositoryHolder.value) }

    /** The IAB consent signals the networks read, from the app's preferences. */
    var networkConfigHolder: Lazy<ConsentSource> = lazy { createConsentSource() }
        private set

    /**
     * Builds the consent source from the application's resolver and the shared enriched
     * repository. clear re-wraps it in a new lazy, while cmpEnrichedConsentRepository itself stays
     * the same instance.
     */
    private fun createConsentSource(): ConsentSource =
        CmpAwareConsentSource(ConsentResolver(requireApplication()), cmpEnrichedConsentRepository)

    /**
     * Reads its host list from the data store. Retrofit fixes its base URL when it is built, so
     * the host read then is the one every API call uses. networkImageUrl, by contrast, asks for
     * the current host again on each call.
     */
    private val hostSwitchManager by lazy {
        HostSwitchManager(DataStoreHostsRepository(requireApplication().xMediatorDataStore))
    }

    /**
     * Built on the first read of any API, debugging suite or purchase holder. From then on it
     * keeps the appKey and host it saw at that moment.
     */
    private val retrofit by lazy {
        // Drops every "-android" in the key, then splits at the first dash only. For example,
        // "abc-def-android" becomes "abc-def" and then ["abc", "def"], and "a-b-c" becomes ["a",
        // "b-c"]. first goes into the org header and last into the app header. A key with no dash
        // gives a one-element list, so both headers carry the same text.
        val appKeyParts = appKey.replace("-android", "").split("-", limit = 2)
        // The interceptor adds the three identification headers to every request made through this
        // client, and so to every API created from this Retrofit.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("x3m-app-id", appKeyParts.last())
                        .header("x3m-org-id", appKeyParts.first())
                        .header("x3m-platform", "android")
                        .build()
                )
            }
            .build()
        // A Retrofit base URL must end in a slash. trimEnd and the appended "/" leave exactly one,
        // whether the host had none or several. The Gson converter registers RuleDeserializer for
        // MetricThresholdDto, so capping thresholds in any JSON answer are parsed by that
        // deserializer.
        Retrofit.Builder()
            .baseUrl(hostSwitchManager.getCurrentHost().trimEnd('/') + "/")
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().registerTypeAdapter(MetricThresholdDto::class.java, RuleDeserializer(Gson())).create()
                )
            )
            .build()
    }

    /**
     * Shares retrofit's client and headers. createCoreInitializer forces it for the start request.
     */
    val initApi: InitApi by lazy { retrofit.create(InitApi::class.java) }

    /**
     * Shares retrofit. Every WaterfallAdProvider built here, for the ad repositories or for
     * fullscreen waterfalls, is given this one instance.
     */
    val waterfallApi: WaterfallApi by lazy { retrofit.create(WaterfallApi::class.java) }

    /**
     * Shares retrofit's base URL and headers with the other APIs.
     */
    val settingsApi: SettingsApi by lazy { retrofit.create(SettingsApi::class.java) }

    /** The settings fetch of the start, built by its initializer. */
    lateinit var settingsProvider: DefaultSettingsProvider

    /**
     * Created eagerly and not reset by clear.
     */
    val settingsCache = SettingsCache()

    /**
     * Created eagerly and not reset by clear.
     */
    val adProviderRegistry = AdProviderRegistry()

    /**
     * Needs the application on its first read.
     */
    val coreDataProvider by lazy { CoreDataProvider(requireApplication()) }

    val requestDataProvider = RequestDataProvider()

    /** The capping rules of the last start, as the init answer carries them. */
    val cappingSettingsRepository = CappingSettingsRepository()

    /** The impressions of the shown ads, which the impressions metrics count. */
    val impressionEventService by lazy { ImpressionEventService(coreTimeProvider.value) { purchaseSessionId } }

    /** The lifetime stats the properties metrics read, once the SDK was started. */
    private val globalStats by lazy { GlobalStatService(requireApplication().xMediatorDataStore, coreTimeProvider.value) }

    /**
     * Bundles the system clock, the run's session id and a lambda for the rolling window limit.
     * Because that limit is read from impressionEventService on every call, each capping context
     * sees the limit current at that moment.
     */
    private val cappingProviders by lazy {
        CappingProviders(SystemTimeProvider(), { purchaseSessionId }, { impressionEventService.rollingWindowLimit })
    }

    /**
     * The metrics the rules' conditions read. The impressions calculator counts the shows recorded
     * in [impressionEventService], the properties calculator the time since install and the first
     * eCPMs; the segmentation session and purchases calculators are not in the build, so their
     * metrics read empty (a condition on them never holds).
     */
    private val metricsCollector by lazy {
        // Returns EmptyValue for every metric and context. It fills the router's first and third
        // slots.
        val notCollected = object : MetricCalculator {
            override suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue = MetricValue.EmptyValue
        }
        // The router sends each metric to one of four calculators: the two empty ones, the
        // impressions calculator over impressionEventService, and the properties calculator. The
        // collector also reads cappingSettingsRepository and builds its contexts through the
        // factory below.
        MetricsCollector(
            MetricRouter(notCollected, ImpressionsMetricCalculator(impressionEventService), notCollected, PropertiesMetrics(userProperties, object : GlobalStatsReporter {
                override suspend fun getReport(category: GlobalStatsReport.StatsCategory) = globalStats.getReport(category)
            })),
            cappingSettingsRepository,
            CappingContextFactory {
                // Reads the clock, session id and rolling window limit from cappingProviders at
                // call time, not at construction.
                with(cappingProviders) {
                    CappingContext(Date(timeProvider.now()), sessionIdProvider(), rollingWindowLimitProvider())
                }
            },
        )
    }

    /**
     * A SupervisorJob, so one failing child does not cancel the scope or its siblings. It runs on
     * the default dispatcher, and the start's capping initialization is launched in it.
     */
    private val cappingScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)

    /** Applies the capping settings of the init answer and starts the metrics collection. */
    val cappingInitializer: CappingInitializer by lazy {
        // The toggle is read once, on the first read of cappingInitializer. Later changes to the
        // toggle do not swap the chosen initializer.
        if (XMediatorToggles.isCappingEnabled) {
            // Gives the scheduler the shared metricsCollector and cappingScope. It is also given
            // the same settings repository and impression service that the capping engine and
            // metrics read.
            DefaultCappingServiceInitializer(
                MetricSnapshotScheduler(
                    metricsCollector,
                    cappingScope,
                    AppVisibilityState(),
                    ScheduledExecutorState(cappingScope, coroutineDispatchers),
                    coroutineDispatchers,
                ),
                cappingSettingsRepository,
                impressionEventService,
            )
        } else {
            // Chosen when the toggle is off at first read. createCoreInitializer still calls
            // initialize on it with the answer's capping config.
            DisabledCappingServiceInitializer()
        }
    }

    /** The capping rules the fullscreen ads are checked against. */
    val cappingEngineHolder: Lazy<CappingEngine> = lazy {
        // Uses the same settings repository and metricsCollector as the scheduler, so rules are
        // evaluated on the same metrics. Fullscreen ads and the opportunity tracker share this one
        // engine.
        RulesCappingEngine(cappingSettingsRepository, CappingRuleEvaluator(metricsCollector))
    }

    /**
     * Where the purchases the app reports through EventTracker go: once the SDK was started, they
     * are reported to the backend.
     */
    var appInfoHolder: Lazy<PurchaseEventHandler> = lazy { createPurchaseEventHandler() }
        private set

    /** The session of this run: its purchases are made and its tracking events sent in it. */
    private val purchaseSessionId = UUID.randomUUID().toString()

    /**
     * Runs on the first read of appInfoHolder. If that read happens before initialize, the lazy
     * keeps the UninitializedPurchaseEventHandler until clear replaces the holder, so the handler
     * chosen then is kept for the whole run.
     */
    private fun createPurchaseEventHandler(): PurchaseEventHandler {
        val application = application ?: return UninitializedPurchaseEventHandler()
        // The app details, init settings and device lambdas run each time a request is built. The
        // service gets its own GlobalStatService rather than globalStats, its own
        // PurchaseNotifierApi from retrofit, and a purchase DAO from the Room database factory.
        return PurchaseNotifierService(
            sessionId = purchaseSessionId,
            timeProvider = coreTimeProvider.value,
            requestBuilder = PurchaseRequestBuilder(
                appDetails = { provideAppDetails(application) },
                initSettings = { initSettings },
                deviceProvider = { Device(Build.VERSION.RELEASE ?: "", Build.MODEL, Locale.getDefault().language) },
                userPropertiesService = userProperties,
                globalStatsReporter = GlobalStatService(application.xMediatorDataStore, coreTimeProvider.value),
                consentRepository = consentRepositoryHolder.value,
            ),
            purchaseRepository = PurchaseNotifier(retrofit.create(PurchaseNotifierApi::class.java)),
            purchasesRepository = PurchasesRepository(SessionStatsDatabase.SessionStatsDatabaseFactory.create(application).purchaseDao()),
        )
    }

    /**
     * A fresh AppDetails is built on every call. runCatching turns a failed package lookup into
     * null, and orEmpty turns both that and a null versionName into "". The last argument is a
     * new, empty LinkedHashMap each time.
     */
    private fun provideAppDetails(application: Application) = AppDetails(
        appKey,
        application.packageName,
        runCatching { application.packageManager.getPackageInfo(application.packageName, 0).versionName }
            .getOrNull().orEmpty(),
        initSettings.clientVersion,
        LinkedHashMap<String, String>(),
    )

    /**
     * Where the ad opportunity events the app reports through EventTracker go: once the SDK was
     * started, they are batched and sent to the backend's events endpoint.
     */
    var impressionsDaoHolder: Lazy<AdOpportunityEventSink> = lazy { createAdOpportunityEventSink() }
        private set

    /**
     * The loaded ad objects the ad opportunity tracker reads. A placement of the ad repository is
     * one the init answer's ad repository settings name.
     */
    val loadedAdObjectsRegistry = LoadedAdObjectsRegistry(IsAdRepositoryPlacement { placementId ->
        adProviderServiceFactory.adRepositoryConfiguration?.adTypeConfigs.orEmpty()
            .any { fillRequest -> (fillRequest.eagerPlacements + fillRequest.lazyPlacements).any { it.id == placementId } }
    })

    /**
     * The events endpoint's batch notifier, shared by the opportunity tracker and the ad objects'
     * notifiers; null before the SDK has an application.
     */
    var batchNotifierHolder: Lazy<BatchNotifierService?> = lazy { application?.let { createBatchNotifierService(it) } }

    /**
     * Reads InitializationRepository.trackingConfig once, when built. A batch notifier forced
     * before the init answer arrives keeps the default config even after the answer stores another
     * one. Events are posted through EventsApi on retrofit, with app details built fresh for each
     * batch request.
     */
    private fun createBatchNotifierService(application: Application): BatchNotifierService =
        BatchNotifierServiceDefault(
            configuration = InitializationRepository.trackingConfig,
            notifierRepository = BatchNotifierRepositoryDefault(
                retrofit.create(EventsApi::class.java),
            ),
            batchRequestFactory = BatchRequestFactory(
                appDetailsProvider = { provideAppDetails(application) },
            ),
            dispatchers = coroutineDispatchers,
            // The segmentation session is out of this build: no session stats are sent.
            behavioralStatsService = EmptySegmentationStats(),
        )

    /**
     * What each tracking event is sent with, read when it happens; no notification config is held
     * in this build, so no sns block is sent.
     */
    private val batchEventHeaderSource = object : BatchEventHeaderSource {
        // The same id as the purchase session, so the purchases and the tracking events of one run
        // share it.
        override val sessionId: String get() = purchaseSessionId
        // Reads the current properties value on each event, not a copy taken at creation.
        override val userProperties: UserProperties get() = this@DependencyContainer.userProperties.value
        // Builds the device for each event. The elvis operator guards against a platform null
        // release string.
        override val device: Device get() = Device(Build.VERSION.RELEASE ?: "", Build.MODEL, Locale.getDefault().language)
        // Reads consent from the repository on each event, so a consent change reaches the next
        // event.
        override val consent: ConsentInformation get() = consentRepositoryHolder.value.getConsentInformation()
        // Suspends on the SDK_EVENT report of globalStats, which needs the application on first
        // use.
        override suspend fun lts() = globalStats.getReport(GlobalStatsReport.StatsCategory.SDK_EVENT)
        // Always null.
        override val sns: Map<String, Int>? get() = null
    }

    /**
     * The tracker batches with the tracking config of the init answer; without one, each event
     * is sent on its own (batches of one, five seconds idle, no event sent at once).
     */
    private fun createAdOpportunityEventSink(): AdOpportunityEventSink {
        // Returns the uninitialized tracker when no application is stored yet. Like the purchase
        // handler, the lazy keeps that result until clear.
        val application = application ?: return UninitializedAdOpportunityEventTracker()
        // batchNotifierHolder.value!! throws if that holder resolved to null. The tracker shares
        // the capping engine with the fullscreen ads, and also uses the cache registry, the loaded
        // objects registry and a new InterchangeableAdCacheTypes.
        return DefaultAdOpportunityEventTracker(
            batchEventFactory = BatchEventFactory(coreTimeProvider.value, batchEventHeaderSource),
            batchNotifierService = batchNotifierHolder.value!!,
            decisionEngine = cappingEngineHolder.value,
            adCacheServiceFactory = AdCacheRegistry,
            loadedAdObjectsRegistry = loadedAdObjectsRegistry,
            interchangeableConfigService = InterchangeableAdCacheTypes(),
        )
    }

    /** The ad events of this run, as the debugging suite's event viewer lists them. */
    var eventViewerRepository = InMemoryEventViewerRepository()
        /**
         * clear replaces this with a new repository. A notifier made earlier keeps the old
         * instance, because SaveViewerEvent captures it when provideNotifierService runs.
         */
        private set

    /** The clock the event viewer's rows read. */
    val coreTimeProvider: Lazy<SystemTimeProvider> = lazy { SystemTimeProvider() }

    /** The network chosen for the debugging suite's in-app test, and the action that reads it. */
    val selectedNetworkRepository: Lazy<SelectedNetworkRepository> = lazy { SelectedNetworkRepository() }
    /**
     * Built on the selected network repository, so it reads whatever network was last chosen
     * there.
     */
    val adapterRegistryHolder: Lazy<GetSelectedNetwork> = lazy { GetSelectedNetwork(selectedNetworkRepository.value) }

    /** The networks' testing tools the debugging suite offers. */
    val testingToolsServiceHolder: Lazy<TestingToolsService> = lazy {
        // Shares the debugging suite's network repository with the status service and the suite
        // repository.
        TestingToolsService(x3mNetworkRepositoryHolder.value, DefaultTestingToolsRepository())
    }

    /** The SDK's install identifier (Xifa), which the developer settings show and renew. */
    val sessionDataSource by lazy { XifaDataSource(::requireApplication) }

    /**
     * One repository shared by every notifier made in provideNotifierService.
     */
    private val discardedCachedInstancesRepository = DiscardedCachedInstancesRepositoryImpl()

    /**
     * The ad repositories, started with the ad repository settings of the init answer; each fills
     * through the waterfall of its cache type's ad format.
     */
    @Volatile
    var adProviderServiceFactory: AdProviderFactory = createAdProviderFactory()
        private set

    /**
     * Runs eagerly when the object is created and again in clear. requireApplication sits inside
     * the lambda, so the application is needed only when the facade asks for a provider of a cache
     * type. Only BannerCacheType yields a bannerSize. Its size key is turned into a size and then
     * a BannerSize, and a null at any step leaves bannerSize null, as it is for every other cache
     * type.
     */
    private fun createAdProviderFactory() = AdProviderFactory(
        AdRepositoryFacade({ adCacheType ->
            WaterfallAdProvider(
                requireApplication(),
                waterfallApi,
                adCacheType.toAdType(),
                mediationNetworkProvider,
                coroutineDispatchers,
                bannerSize = (adCacheType as? AdCacheType.BannerCacheType)?.sizeKey?.toBannerSize(requireApplication())?.let { BannerSize.from(it) },
            )
        }, coroutineDispatchers),
    )

    /**
     * A placement the ad repository settings name for [adCacheType] loads from its repository;
     * any other loads through its waterfall.
     */
    fun provideAdProviderService(adCacheType: AdCacheType, placementId: String, waterfallAdProvider: () -> AdProviderService): AdProviderService {
        // Copies the volatile field once, so the eligibility check and the repository provider
        // come from the same factory even if clear swaps the field in between.
        val adProviderServiceFactory = adProviderServiceFactory
        // Eligibility reads the ad repository configuration of that same factory, so a placement
        // counts only once the config holds it.
        return if (AdRepositoryEligibility(adCacheType, adProviderServiceFactory.adRepositoryConfiguration).isEnabledFor(placementId)) {
            // Loads through the ad repository of this cache type instead of a waterfall of its
            // own.
            RepositoryAdProviderService(
                adProviderServiceFactory.adRepositoryProvider.get(adCacheType),
                adCacheType,
                coroutineDispatchers,
            )
        } else {
            // The waterfallAdProvider lambda runs only in this branch, so no waterfall provider is
            // built for repository placements.
            ManualAdProviderService(waterfallAdProvider(), adCacheType)
        }
    }

    /**
     * The notifier of one ad object: its events go to the event viewer under [uuid], and its
     * tracking events are built from its load results.
     */
    fun provideNotifierService(adType: AdType, uuid: String) = NotifierService(
        payloadFactory = BatchStatsLoader(adType, StatsRepository { emptyMap() }),
        eventFilter = EventFilter { true },
        batchNotifierService = BatchNotifierService { event ->
            XMediatorLogger.debug(Category.default) { "Tracking event ${event.event} of $uuid" }
            // The holder is read at each event. While it is null (no application), the event is
            // logged and then dropped rather than queued.
            batchNotifierHolder.value?.appendEvent(event)
        },
        batchEventFactory = BatchEventFactory(header = batchEventHeaderSource),
        eventPayloadFactory = EventPayloadFactory(),
        saveViewerEvent = SaveViewerEvent(eventViewerRepository),
        sessionUuid = uuid,
        discardedCachedInstancesRepository = discardedCachedInstancesRepository,
        uuidGenerator = DefaultUuidGenerator(),
        coroutineDispatchers = coroutineDispatchers,
    )

    /**
     * A fullscreen ad object of [adType] for [placementId], loading its waterfalls from the
     * backend through the networks started at init, or from the ad repository of its type when
     * the init answer's ad repository settings name the placement.
     */
    fun createFullscreenAd(adType: AdType, placementId: String): Fullscreen {
        // A short form of a random UUID. The notifier, the logger and the registration handle all
        // carry it, so their logs and events can be matched to one ad object.
        val uuid = UUID.randomUUID().short()
        // One notifier is shared by the AdNotifierProvider and the Fullscreen itself.
        val notifierService = provideNotifierService(adType, uuid)
        // Each call makes a new ad object with its own uuid, notifier, timer and provider service.
        // It is registered in loadedAdObjectsRegistry through its handle.
        return Fullscreen(
            uuid = uuid,
            placementId = placementId,
            adType = adType,
            dispatchers = coroutineDispatchers,
            adTypeLogger = AdTypeLogger(adType, uuid, placementId),
            adNotifierProvider = AdNotifierProvider(adType, notifierService),
            notifierService = notifierService,
            loadPerceivedStopWatch = ElapsedTimer(),
            adProviderService = provideAdProviderService(
                when (adType) {
                    // Rewarded maps to the rewarded cache, so a rewarded placement named in the
                    // repository settings loads from that cache.
                    AdType.REWARDED -> AdCacheType.rewarded
                    // App open maps to the app open cache. Any other type falls through to the
                    // interstitial cache.
                    AdType.APP_OPEN -> AdCacheType.appOpen
                    else -> AdCacheType.interstitial
                },
                placementId,
            ) {
                // Built only when the placement is not repository-eligible. No bannerSize is
                // passed here.
                WaterfallAdProvider(
                    requireApplication(),
                    waterfallApi,
                    adType,
                    mediationNetworkProvider,
                    coroutineDispatchers,
                )
            },
            viewabilityConfigurationService = ViewabilityConfigurationService(),
            decisionEngine = cappingEngineHolder.value,
            adObjectRegistration = AdObjectRegistrationHandle(uuid, placementId, adType, loadedAdObjectsRegistry),
        )
    }

    /** The activity the bidders and the waterfall's adapters are handed; set by the SDK's start. */
    var activityProvider: ActivityProvider = TopActivityProvider()

    /**
     * The prebid step of one load of [placementId]: the client bids and the server bidders' tokens
     * of the bidder instances the init answer names, made for the format the factories make.
     */
    fun createPrebidAction(
        placementId: String,
        serverBidderAdapterFactory: ServerBidderAdapterFactory,
        bidderAdapterFactory: BidderAdapterFactory,
        application: Application,
        uuid: String,
    ) = GetBidsDefault(
        placementId,
        PrebidBidder(placementId, mediationNetworkProvider, bidderAdapterFactory, cmpEnrichedConsentRepository, coreTimeProvider.value, application, uuid, activityProvider),
        ServerBidResolver(mediationNetworkProvider, coreTimeProvider.value, application, uuid, serverBidderAdapterFactory, activityProvider),
        uuid,
    )

    /**
     * Test-only reset that forgets a started SDK, so that the next start runs afresh.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        // clear resets the mutable state in a set order, but leaves the by-lazy vals such as
        // retrofit, hostSwitchManager and globalStats as they were.
        application = null
        appKey = ""
        initializationResponse = null
        adProviderServiceFactory.adRepositoryProvider.cancel()
        AdCacheRegistry.clear()
        loadedAdObjectsRegistry.loadedAdObjects.clear()
        // With an empty fill list, no placement is repository-eligible, and
        // isAdRepositoryPlacement answers false for all of them.
        InitializationRepository.adRepositoryConfig = AdRepositoryConfig(emptyList(), null, null, null)
        InitializationRepository.initializationNetworks = emptyList()
        // The third value is pacingSleepDuration. createCoreInitializer carries it over from this
        // default.
        InitializationRepository.initializationTimeouts = InitParams(5000L, 5000L, 10000L)
        // The default tracking config that a batch notifier built before the next answer will
        // read.
        InitializationRepository.trackingConfig = TrackingConfig(emptyList(), 1, 5000L, false)
        // A factory with no repository configuration. It needs no application until a provider is
        // requested.
        adProviderServiceFactory = createAdProviderFactory()
        // Resets the flag, so the next start is not seen as one already under way.
        initializing.set(false)
        // A fresh lazy, so the next read builds a new initializer and isSdkInitialized starts from
        // that initializer's state.
        consentSettingsHolder = lazy { ConsentSettingsInitializer() }
        // Rebuilds on next read against the next start's application. retrofit itself is not
        // rebuilt.
        debuggingSuiteRepositoryHolder = lazy { createDebuggingSuiteRepository() }
        networkConfigHolder = lazy { createConsentSource() }
        eventViewerRepository = InMemoryEventViewerRepository()
        appInfoHolder = lazy { createPurchaseEventHandler() }
        impressionsDaoHolder = lazy { createAdOpportunityEventSink() }
        // The new opportunity sink holder forces this new batch holder, which resolves against
        // whatever application is stored at that time.
        batchNotifierHolder = lazy { application?.let { createBatchNotifierService(it) } }
    }

    /**
     * Only stores the three values and builds nothing. It must run before any holder that needs
     * the application is read. It does not clear holders that resolved earlier without an
     * application.
     */
    fun initialize(application: Application, appKey: String, initSettings: InitSettings) {
        this.application = application
        this.appKey = appKey
        this.initSettings = initSettings
    }

    /**
     * True once initialize has stored an application. This says nothing about whether the start
     * finished; isSdkInitialized answers that.
     */
    fun isInitialized(): Boolean = application != null

    /**
     * Throws IllegalStateException with the message below while no application is stored.
     */
    fun requireApplication(): Application =
        checkNotNull(application) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }

    /**
     * Forces consentSettingsHolder and is true only in the INITIALIZED state.
     */
    fun isSdkInitialized(): Boolean = consentSettingsHolder.value.getState() == InitializationStatus.INITIALIZED

    /**
     * Same check as isSdkInitialized, but it logs the state at info level first, so every state,
     * INITIALIZED or not, is logged.
     */
    fun logInitializationState(): Boolean {
        val state = consentSettingsHolder.value.getState()
        XMediatorLogger.info(Category.initialization) { "Initialization state: $state" }
        return state == InitializationStatus.INITIALIZED
    }

    /**
     * The trailing lambda receives the init answer. It stores the answer, copies its settings into
     * InitializationRepository, starts capping and the ad repositories, and feeds the debugging
     * suite.
     */
    fun createCoreInitializer(
        application: Application,
        activity: WeakReference<Activity>,
        initSettings: InitSettings,
    ) = CoreInitializer(
        coroutineDispatchers,
        InitRequestBuilder(application, initSettings, userProperties),
        initApi,
        application,
        activity,
        mediationNetworkProvider,
    ) { response ->
        initializationResponse = response
        // Stored before the networks and timeouts, together with the rest of this answer's
        // settings.
        InitializationRepository.initSettings = initSettings
        // The network instances that the answer lists.
        InitializationRepository.initializationNetworks = response.instances
        // Takes the timeout and auction timeout from the answer and keeps the current
        // pacingSleepDuration. After clear, for example, the third value stays 10000L.
        InitializationRepository.initializationTimeouts = InitParams(response.timeout, response.auctionTimeout, InitializationRepository.initializationTimeouts.pacingSleepDuration)
        // Replaced only when the answer has a tracking config. A batch notifier already built
        // keeps the config it read when it was created.
        response.trackingConfig?.let { InitializationRepository.trackingConfig = it }
        // Replaced unconditionally, even when the answer has no events.
        InitializationRepository.trackingEvents = response.trackingEvents
        // Replaced only when present, so isAdRepositoryPlacement and later eligibility checks read
        // the new placements.
        response.adRepository?.let { InitializationRepository.adRepositoryConfig = it }
        // Unconfined: the settings are in place before the start is reported.
        cappingScope.launch(Dispatchers.Unconfined) { cappingInitializer.initialize(response.cappingConfig) }
        // A fresh scope with its own SupervisorJob. UNDISPATCHED runs start on the calling thread
        // up to its first suspension point.
        response.adRepository?.let { config ->
            CoroutineScope(SupervisorJob() + coroutineDispatchers.default).launch(start = CoroutineStart.UNDISPATCHED) {
                adProviderServiceFactory.adRepositoryProvider.start(config)
            }
        }
        // The debugging suite learns of the start from the same request and answer.
        val request = InitRequestBuilder(application, initSettings, userProperties).build()
        // Forces the debugging suite repository, which needs retrofit and the application if it
        // was not built yet.
        with(debuggingSuiteRepositoryHolder.value) {
            // Built the same way as provideAppDetails: the version name is "" when the lookup
            // fails, and the extras map starts empty.
            setAppDetails(
                AppDetails(
                    appKey,
                    application.packageName,
                    runCatching { application.packageManager.getPackageInfo(application.packageName, 0).versionName }
                        .getOrNull().orEmpty(),
                    initSettings.clientVersion,
                    LinkedHashMap<String, String>(),
                )
            )
            // The same request the InitRequestBuilder builds for these settings, rebuilt here so
            // the suite can show it.
            setInitializationRequest(request)
            // Wraps the answer as a success result for the suite.
            setInitializationResult(response.success())
        }
    }
}
