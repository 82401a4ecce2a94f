/*
 * Drives one SDK start-up and decides what repeated start calls get. start() first turns away
 * duplicate or overlapping calls, then installs the activity provider. On the very first call it
 * wires the session, optional database-backed local stats, adapter versions, user properties and a
 * settings provider. It then, on an IO coroutine, stores the advertising ID, loads settings and
 * runs CoreInitializer. One InitState per instance records the accepted key, the in-progress and
 * attempted flags and each outcome, and getState() derives the public status from it. A later call
 * with the same key replays a stored success, a different key gets ReInit, and a call after a
 * failure retries with the existing wiring.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import androidx.room.Room
import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyKey
import com.drabenex.android.xmediator.device_properties.domain.keyName
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.di.dataStore
import com.drabenex.xmediator.core.domain.adprovider.AdProviderFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFacade
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsProvider
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsRequestBuilder
import com.drabenex.xmediator.core.domain.initialization.utils.DEFAULT_TAG
import com.drabenex.xmediator.core.domain.stats.LocalStatsTracker
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorReportsSender
import com.drabenex.xmediator.core.infrastructure.repositories.SessionManagerHolder
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.AdvertisingIdProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getEpochHoursFromNow
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance keeps its own InitState, so every start call on the same instance reads and
 * updates the same flags and results.
 */
internal class DefaultSettingsInitializer : InitializerContract {

    private val state: InitState = InitState()

    /**
     * Shared record of start calls. Only the two flags are atomic; the other fields are plain
     * vars, written both from start and from the result callbacks that CoreInitializer invokes.
     */
    class InitState {
        // Key of the first accepted call. It is cleared again on any error result, so the next
        // call may use a different key.
        var appKey: String? = null
        val inProgress: AtomicBoolean = AtomicBoolean(false)
        val attempted: AtomicBoolean = AtomicBoolean(false)
        var successResult: InitResult.Success? = null
        // Tri-state marker: null means no failure has been recorded. Any non-null value, including
        // the false that recordResult writes, makes getState report FAILED unless a success is
        // also stored.
        var failureFlag: Boolean? = null
        // Last mediation result, kept so that a later same-key call can be sent it again through
        // onInitSuccess.
        var mediationResult: MediationResult? = null

        // Errors reset appKey and inProgress so the next start is treated as a retry, while
        // success only stores the result. Example: RequestFailed gives attempted=true,
        // successResult=null, failureFlag=false, so the status is FAILED. If a retry then
        // starts, failureFlag is cleared to null and the status is INITIALIZING until its result
        // is recorded.
        fun recordResult(initResult: InitResult) {
            when (initResult) {
                InitResult.Error.AppDisabled, InitResult.Error.ReInit, InitResult.Error.RequestFailed -> {
                    appKey = null
                    inProgress.set(false)
                    failureFlag = false
                }

                is InitResult.Success -> {
                    successResult = initResult
                }
            }
        }
    }

    /**
     * Checks run in order: NOT_ATTEMPTED until attempted is set; INITIALIZING while neither
     * outcome is stored; INITIALIZED whenever a success is stored; otherwise FAILED.
     */
    override fun getState(): InitializationStatus {
        return when {
            !state.attempted.get() -> InitializationStatus.NOT_ATTEMPTED
            state.successResult == null && state.failureFlag == null -> InitializationStatus.INITIALIZING
            state.successResult != null -> InitializationStatus.INITIALIZED
            else -> InitializationStatus.FAILED
        }
    }

    override fun start(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        XMediatorLogger.debug(Category.DEFAULT_TAG) { preInitSettingsMessage() }
        // With the toggle on, a call is rejected with ReInit if the container is already
        // initialized or another caller holds the initializing flag. Otherwise the flag is claimed
        // and the container is initialized before anything else runs. notifyInitResult releases
        // the flag once a result is delivered.
        if (XMediatorToggles.isFixConsecutiveInitializationEnabled) {
            XMediatorLogger.debug(Category.DEFAULT_TAG) { fixConsecutiveInitToggleName() }
            when {
                DependencyContainer.isInitialized() -> {
                    initCallback(InitResult.Error.ReInit)
                    return
                }

                // compareAndSet lets exactly one of several concurrent callers win the flag; the
                // rest return at once.
                !DependencyContainer.initializing.compareAndSet(false, true) -> {
                    initCallback(InitResult.Error.ReInit)
                    return
                }

                else -> DependencyContainer.initialize(activity.application, appKey, initSettings)
            }
        }
        // Lifecycle callbacks and the activity provider are set on every call, including calls
        // that are later rejected for a key mismatch or replayed.
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        DependencyContainer.activityProvider = createActivityProvider(activity)

        // Every result sent to the caller passes through notifyInitResult, so the container's
        // initializing flag is cleared after each delivery.
        val initCallbackWrapper: (InitResult) -> Unit = { initCallback.notifyInitResult(it) }

        when {
            // A stored key that differs from the new one yields ReInit and leaves all state
            // untouched. After an error has cleared the key, any key is accepted.
            state.appKey != null && appKey != state.appKey -> {
                XMediatorLogger.warning(Category.DEFAULT_TAG) { reinitFailureMessage(appKey) }
                initCallbackWrapper(InitResult.Error.ReInit)
            }

            else -> {
                state.appKey = appKey
                when {
                    // getAndSet both tests and claims the flag. If it was already true, either a
                    // run is still going (no callback, only a warning) or it has succeeded (the
                    // stored result is replayed).
                    state.inProgress.getAndSet(true) -> {
                        when (val result = state.successResult) {
                            null -> logInitWarning()
                            else -> initCallbackWrapper.onInitSuccess(this, mediationCallback, result)
                        }
                    }

                    // Reached only when inProgress had been reset by an error while attempted
                    // stayed true. The one-time wiring below is skipped, and the flag was already
                    // set back to true by the check above.
                    state.attempted.getAndSet(true) -> retryXMediatorInit(activity, initSettings, appKey, initCallbackWrapper, mediationCallback)
                    else -> {
                        val application = activity.application
                        // Points the global holder at the container's session manager before any
                        // stats or settings objects that may use it are built.
                        SessionManagerHolder.sessionManager = DependencyContainer.sessionManager
                        if (XMediatorToggles.devicePropertiesEnabled) {
                            val statsManager = DependencyContainer.statsManager
                            val sessionManager = statsManager.sessionManager
                            // Lazily creates the shared database instance
                            val database = XMediatorDatabase.instance ?: synchronized(XMediatorDatabase) {
                                // fallbackToDestructiveMigration makes Room drop and recreate the
                                // tables when the schema version changes without a migration,
                                // instead of failing to open.
                                Room.databaseBuilder(
                                    application.applicationContext,
                                    XMediatorDatabase::class.java,
                                    "xmediator_db"
                                )
                                    .fallbackToDestructiveMigration()
                                    .build()
                                    .also { XMediatorDatabase.instance = it }
                            }
                            val coroutineContext = CoroutineDispatchers().io
                            // The local tracker gets the IO dispatcher and an epoch-hours clock;
                            // it is assigned only when local stats are enabled and set to null
                            // otherwise.
                            statsManager.localStatsTracker = if (XMediatorToggles.statsLocalEnabled) {
                                LocalStatsTracker(database, sessionManager, coroutineContext, getEpochHoursFromNow)
                            } else {
                                null
                            }
                        }
                        if (XMediatorToggles.adapterVersionsEnabled) {
                            DependencyContainer.adapterVersionsProvider.load(application.applicationContext)
                        }
                        // User properties go into the repository before the settings provider is
                        // built, so the settings request built from that repository can include
                        // them.
                        initSettings.userProperties?.let { userProperties ->
                            DependencyContainer.userPropertiesRepository.update(userProperties)
                        }
                        // Built only on the first run; retryXMediatorInit reuses this instance
                        // from the container.
                        DependencyContainer.settingsProvider = DefaultSettingsProvider(
                            SettingsRequestBuilder(
                                initSettings.test,
                                initSettings.verbose,
                                DependencyContainer.coreDataProvider,
                                DependencyContainer.requestDataProvider,
                                DependencyContainer.userPropertiesRepository,
                            ),
                            DependencyContainer.settingsCache,
                            DependencyContainer.adProviderRegistry,
                        )
                        // Order matters: the advertising ID is put into device properties before
                        // settings load and core initialization start. The scope is created ad hoc
                        // and is never cancelled.
                        CoroutineScope(Dispatchers.IO).launch {
                            storeAdvertisingId(activity)
                            DependencyContainer.settingsProvider.load()
                            initializeXMediator(activity, initSettings, initCallbackWrapper, mediationCallback)
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads the advertising ID off the main thread and stores it under the ADS_IFA device-property
     * key.
     */
    private suspend fun storeAdvertisingId(activity: Activity) {
        val advertisingIdProvider = AdvertisingIdProvider()
        val application = activity.applicationContext as Application
        val advertisingId: String = withContext(Dispatchers.IO) {
            advertisingIdProvider.getAdvertisingId(application)
        }
        DeviceProperties.put(DevicePropertyKey.ADS_IFA.keyName() to advertisingId)
    }

    /**
     * Logs the retry, then reloads settings and runs initializeXMediator again on IO with the
     * existing container wiring.
     */
    private fun retryXMediatorInit(
        activity: Activity,
        initSettings: InitSettings,
        appKey: String,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        XMediatorLogger.info(Category.DEFAULT_TAG) { buildRetryMessage(appKey, initSettings) }
        state.failureFlag = null
        CoroutineScope(Dispatchers.IO).launch {
            DependencyContainer.settingsProvider.load()
            initializeXMediator(activity, initSettings, initCallback, mediationCallback)
        }
    }

    /**
     * Combines a provider built from the calling activity with a top-activity provider.
     */
    private fun createActivityProvider(activity: Activity): ToggleableActivityProvider =
        ToggleableActivityProvider(DefaultActivityProvider(activity), TopActivityProvider())

    private fun initializeXMediator(
        activity: Activity,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        // When the app is disabled, the error is recorded so that state resets as for any failure,
        // and the callback fires without building CoreInitializer.
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.DEFAULT_TAG) { appDisabledMessage() }
            state.recordResult(InitResult.Error.AppDisabled)
            initCallback(InitResult.Error.AppDisabled)
        } else {
            val test = initSettings.test
            val verbose = initSettings.verbose
            val application = activity.application
            // A weak reference keeps the core initializer from holding the activity alive once it
            // is destroyed.
            val activityReference = WeakReference(activity)
            val requestBuilder = InitRequestBuilder(
                test,
                verbose,
                DependencyContainer.coreDataProvider,
                DependencyContainer.requestDataProvider,
                DependencyContainer.requestMetadataProvider,
                DependencyContainer.consentInformation,
                DependencyContainer.userPropertiesRepository,
                DependencyContainer.sessionManager,
                DependencyContainer.globalStatsReporter,
                DependencyContainer.segmentationStats,
                DependencyContainer.abTestService,
            )
            val coreInitializer = CoreInitializer(
                DependencyContainer.sessionManager,
                DependencyContainer.coroutineDispatchers,
                requestBuilder,
                DependencyContainer.mediationRepository,
                DependencyContainer.configurationRepository,
                application,
                activityReference,
                DependencyContainer.coreServices(),
                DependencyContainer.statsManager,
                DependencyContainer.userPropertiesRepository,
                DependencyContainer.crashTracker,
                DependencyContainer.anrTracker,
                ErrorReportsSender(
                    DependencyContainer.errorTrackingScope,
                    DependencyContainer.crashReportStorage,
                    DependencyContainer.nativeCrashReportStorage,
                    DependencyContainer.errorReportsBuilder,
                    DependencyContainer.errorReportsApi,
                    DependencyContainer.coreDataProvider,
                    DependencyContainer.userPropertiesRepository,
                    DependencyContainer.requestDataProvider,
                    DependencyContainer.requestMetadataProvider,
                    test,
                    verbose,
                    DependencyContainer.consentInformation,
                    DependencyContainer.globalStatsReporter,
                ),
                AppLifecycleLogger(),
                DependencyContainer.consentManager,
                DependencyContainer.initializationTracker,
                DependencyContainer.waterfallActions,
                DependencyContainer.sessionDataSource,
                DependencyContainer.debuggingSuiteRepository,
                DependencyContainer.coreDataProvider,
                DependencyContainer.eventTracker,
                DependencyContainer.gestureDetector,
                application.dataStore,
                DependencyContainer.globalStatsReporter,
                DependencyContainer.localStorageRepository,
                DependencyContainer.initErrorTracker,
                AdProviderFactory(AdRepositoryFacade(DependencyContainer.adLoader, DependencyContainer.adRepositoryUtils)),
                DependencyContainer.segmentationSession,
                DependencyContainer.segmentationStats,
                DependencyContainer.settingsProvider,
                DependencyContainer.mediationStatus,
                DependencyContainer.purchasesTracker,
                DependencyContainer.appRepository,
                DependencyContainer.cappingInitializer,
                DependencyContainer.talneTixService,
            )
            // Both callbacks store their result in InitState before forwarding it. A later
            // same-key start can then replay the success and the mediation result.
            coreInitializer.initialize(
                initSettings,
                { initResult ->
                    state.recordResult(initResult)
                    initCallback(initResult)
                },
                { mediationResult ->
                    state.mediationResult = mediationResult
                    mediationCallback(mediationResult)
                },
            )
        }
    }

    /**
     * Sends the stored success synchronously on the caller's thread, then posts the last mediation
     * result on the main dispatcher. If mediation has not reported yet, only the init result is
     * delivered.
     */
    private fun Function1<InitResult, Unit>.onInitSuccess(
        initializer: DefaultSettingsInitializer,
        mediationCallback: Function1<MediationResult, Unit>,
        result: InitResult.Success,
    ) {
        XMediatorLogger.debug(Category.DEFAULT_TAG) { sameKeyInitMessage() }
        invoke(result)
        CoroutineScope(Dispatchers.Main).launch {
            initializer.state.mediationResult?.let { mediationResult -> mediationCallback.invoke(mediationResult) }
        }
    }

    private companion object {

        fun reinitFailureMessage(key: String): String = "Mediation reinitialization failure, with key $key"

        fun preInitSettingsMessage(): String = "Called PreInitSettingsInitializer #initialize"

        fun fixConsecutiveInitToggleName(): String = "FixConsecutiveInitializationEnabled"

        fun sameKeyInitMessage(): String = "Mediation Init was called again, with same key"

        /**
         * Clears the container's initializing flag only after the caller's callback returns. It
         * runs even when the consecutive-init toggle is off and the flag was never claimed.
         */
        fun Function1<InitResult, Unit>.notifyInitResult(initResult: InitResult) {
            invoke(initResult)
            DependencyContainer.initializing.set(false)
        }

        fun logInitWarning() = XMediatorLogger.warning(Category.DEFAULT_TAG) { concurrentInitMessage() }

        fun concurrentInitMessage(): String = "Initialization was called again while a previous one was still in progress"

        fun appDisabledMessage(): String = "App disabled, skipping initialization"

        /**
         * Builds the info line logged before a retry from the key, the app version and the client
         * version.
         */
        fun buildRetryMessage(appKey: String, initSettings: InitSettings): String {
            return StringBuilder("Retrying Init ").apply {
                append("XMediator 1.145.1")
                append(" | AppKey: $appKey")
                append(" | AppVersion: ${DependencyContainer.appVersion}")
                append(" | Client version: ${initSettings.clientVersion}")
            }.toString()
        }
    }

}
