/*
 * Runs the SDK's initialization against its backend: posts the init request, reports the result
 * to the host app, then initializes the networks the answer names (in parallel, within the
 * answer's timeout) and reports their results as the mediation result; starts the ad-quality
 * service the answer names. Both callbacks run on the main thread.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationResponse
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceInitializer
import com.drabenex.xmediator.core.infrastructure.api.InitApi
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is held only through a weak reference, passed on unchanged to each network's
 * initialization. onResponse receives the decoded init answer before the host app hears of
 * success.
 */
internal class CoreInitializer(
    private val dispatchers: CoroutineDispatchers,
    private val requestBuilder: InitRequestBuilder,
    private val initApi: InitApi,
    private val application: Application,
    private val activity: WeakReference<Activity>,
    private val networkProvider: CachingMediationNetworkWrapperProvider,
    private val onResponse: (InitializationResponse) -> Unit,
) {
    /**
     * With a SupervisorJob, a failure in one initialize run does not cancel other runs launched on
     * this scope; their work starts on the io dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /**
     * Returns at once; each call launches its own run. In that run onInit is called exactly once,
     * and onMediation is called only after a successful init request.
     */
    fun initialize(
        initSettings: InitSettings,
        onInit: (InitResult) -> Unit,
        onMediation: (MediationResult) -> Unit,
    ) {
        scope.launch {
            val response = try {
                initApi.find(requestBuilder.build())?.toDomain()
            } catch (throwable: Throwable) {
                XMediatorLogger.error(Category.initialization) { "Init request failed: $throwable" }
                null
            }
            // A null answer, whether find returned null or an exception was caught, reports
            // RequestFailed on the main thread and stops, so no networks are started and
            // onMediation is never called.
            if (response == null) {
                withContext(dispatchers.main) { onInit(InitResult.Error.RequestFailed) }
                return@launch
            }
            // Runs on the io dispatcher before onInit, so anything it stores from the answer is
            // already in place when the host app hears of success.
            onResponse(response)
            XMediatorLogger.info(Category.initialization) { "Init succeeded, ${response.instances.size} networks" }
            // Success is reported before any network is initialized; the mediation result comes
            // later through onMediation.
            withContext(dispatchers.main) { onInit(InitResult.Success) }
            // The ad-quality service is started only when the answer carries its configuration. It
            // runs after success has been reported and before the networks are initialized.
            response.talneTixConfiguration?.let { service ->
                TalneTixServiceInitializer().initializeService(
                    application,
                    TalneTixServiceConfiguration(service.className, service.params),
                )
            }

            val initialize = Initialize(AtomicReference(initSettings), application, activity, networkProvider)
            // The run suspends here until every network has a result.
            val mediationResult = with(InitializeNetworksCoroutine(response, initialize)) { initializeNetworks() }
            withContext(dispatchers.main) { onMediation(mediationResult) }
        }
    }
}
