/*
 * Holds the debugging suite's state and exposes it as Flows: app details, the initialization
 * request and status, the ad quality configuration and a persisted "opened" flag. Calling
 * setInitializationRequest before init lets init start a background fetch from
 * DebuggingSuiteInitApi. setUp then passes that response to the mediation, network, A/B test and
 * placement stores. setInitializationResult records the SDK's own initialization outcome into the
 * same status flow and may replace the scope. The opened flag is written to a DataStore once one
 * is supplied, and an in-memory copy covers calls made before setDataStore.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class DebuggingSuiteRepositoryDefault(
    private val networkRepository: NetworkRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val abTestService: ABTestService,
    private val mediationService: MediationService,
    private val debuggingSuiteApi: DebuggingSuiteInitApi,
    private val userPropertiesService: UserPropertiesService,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val packageManagerService: PackageManagerService,
    private val placementRepository: PlacementRepository
) : DebuggingSuiteRepository {

    /**
     * Null until setInitializationRequest is called; while it is null, init does nothing.
     */
    private var initializationRequest: InitializationRequestDTO? = null

    private val _appDetails = MutableStateFlow<AppDetails?>(null)
    override val appDetails: Flow<AppDetails?> = _appDetails

    /**
     * Cold flow: each collector reads userId when it starts collecting, so it sees the value
     * current at that moment and gets no later updates.
     */
    override val userId: Flow<String> = flow {
        emit(userPropertiesService.value.userId.orEmpty())
    }

    /**
     * Starts at SdkNotInitialized. Both init and setInitializationResult write to this single
     * flow, so whichever writes last decides the visible status.
     */
    private val _initializationStatus = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = _initializationStatus

    private val _talneTixConfiguration = MutableStateFlow<BidInstance?>(null)
    override val talneTixConfiguration: Flow<BidInstance?> = _talneTixConfiguration

    /**
     * Stays LOOMIT_SCOPE unless a successful SDK initialization result carries a non-null scope.
     * isLoomitScope is an exact string comparison against that constant.
     */
    private var scope = LOOMIT_SCOPE
    override val isLoomitScope: Boolean
        get() = scope == LOOMIT_SCOPE

    companion object {
        private val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")
        private const val LOOMIT_SCOPE = "mm"
    }

    /**
     * Returns whatever the package manager service reads for this meta-data key from the given
     * context, or null.
     */
    override fun getUnityPackageManager(context: Context): String? =
        packageManagerService.getAppInfoMetaDataFrom(context, "com.weldedor.xmediator.UNITY_PACKAGE_VERSION")

    override fun setAppDetails(appDetails: AppDetails) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Init settings set" }
        _appDetails.value = appDetails
    }

    override fun setInitializationRequest(initializationRequest: InitializationRequestDTO) {
        this.initializationRequest = initializationRequest
    }

    override fun init() {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Init with request: $initializationRequest and status: ${_initializationStatus.value}"
        }
        // Copied to a local so the null check and the launched coroutine use the same request,
        // even if setInitializationRequest is called again meanwhile.
        val request = initializationRequest
        // Skips the fetch while one is running or after one has succeeded. Any other status,
        // including Failed, allows the fetch to run again.
        if (request != null &&
            (_initializationStatus.value != InitializationStatus.Initializing &&
                _initializationStatus.value != InitializationStatus.Succeeded)
        ) {
            XMediatorLogger.debug(Category.debuggingSuite) { "Initializing Debugging suite" }
            // Set before launching, so a second init call during the fetch is rejected by the
            // check above.
            _initializationStatus.value = InitializationStatus.Initializing
            // The fetch runs on coroutineDispatchers.lazyDefault, so init returns before the
            // network call completes.
            CoroutineScope(coroutineDispatchers.lazyDefault.value).launch {
                try {
                    val response = debuggingSuiteApi.find(request)
                    // setUp finishes before Succeeded is published, so observers that react to
                    // Succeeded find the stores already filled.
                    setUp(response)

                    _initializationStatus.value = InitializationStatus.Succeeded
                    XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
                } catch (t: Throwable) {
                    XMediatorLogger.debug(Category.debuggingSuite) { t.message.orEmpty() }
                    _initializationStatus.value = InitializationStatus.Failed
                }
            }
        }
    }

    /**
     * For each mediator, builds one AdapterInformation from its single classname and one per
     * network entry from that entry's adapter classnames. For example, a mediator with two network
     * entries is saved with a two-element networksInfo list. Networks, A/B tests and placements
     * from the converted response are saved afterwards, in that order.
     */
    private suspend fun setUp(response: DebuggingSuiteInitResponseDTO) {
        val initResponse = response.toDebuggingSuiteInitResponse()

        response.mediators.forEach { mediatorDTO ->
            val mediator = mediatorDTO.toMediator()
            val adapterInfo = AdapterInformation(
                mediatorDTO.id,
                listOf(mediatorDTO.classname)
            )
            val networksInfo = mediatorDTO.networkClassnames.map {
                AdapterInformation(it.id, it.adapterClassnames)
            }

            mediationService.save(mediator, adapterInfo, networksInfo)
        }

        networkRepository.save(initResponse.networks)
        abTestService.save(initResponse.abTests)
        placementRepository.save(initResponse.placements)
    }

    override fun setInitializationResult(
        result: Either<InitResult.Error, InitializationResponse>
    ) {
        // Success sets SdkSucceeded, replacing whatever status the debugging-suite fetch had set.
        // A null scope keeps the previous scope.
        if (result is Either.Success) {
            _initializationStatus.value = InitializationStatus.SdkSucceeded
            result.value.scope?.let {
                scope = it
            }
            x3MNetworkRepository.save(result.value.instances)
            // Assigned even when null, which clears any earlier configuration.
            _talneTixConfiguration.value = result.value.talneTixConfiguration
        } else {
            // On failure, scope, x3M networks and the ad quality configuration are left unchanged.
            _initializationStatus.value = InitializationStatus.SdkFailed
        }

        XMediatorLogger.debug(Category.debuggingSuite) {
            "Initialization result set"
        }
    }

    /**
     * Null until setDataStore is called; writes and reads made before then skip persistence.
     */
    private var dataStore: DataStore<Preferences>? = null

    override fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Persists a flag that was set before the data store was available
        debuggingSuiteOpened?.let {
            CoroutineScope(Dispatchers.IO).launch {
                this@DebuggingSuiteRepositoryDefault.dataStore?.edit { preferences ->
                    preferences[debuggingSuiteOpenedKey] = it
                    XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened pref saved" }
                }
            }
        }
    }

    /**
     * In-memory copy of the flag. It is only ever set to true, and it lets setDataStore persist a
     * call that came before the store existed.
     */
    private var debuggingSuiteOpened: Boolean? = null
    override fun setDebuggingSuiteOpened() {
        debuggingSuiteOpened = true
        CoroutineScope(Dispatchers.IO).launch {
            // If the data store is still null, the edit is skipped and the flag lives only in
            // memory until setDataStore writes it.
            dataStore?.edit { preferences ->
                preferences[debuggingSuiteOpenedKey] = true
                XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened pref saved" }
            }
        }
    }

    override suspend fun wasDebuggingSuiteOpened(): Boolean {
        // Reads the first snapshot of stored preferences and returns false when there is no data
        // store or the key was never written. It does not check the in-memory flag, so a call
        // before setDataStore returns false even after setDebuggingSuiteOpened.
        return dataStore?.data?.first()?.get(debuggingSuiteOpenedKey) ?: false
    }
}
