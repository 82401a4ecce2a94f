/*
 * The SDK's start as XMediatorSdk hands it on: turns away a start while one runs or after the SDK
 * started with another key, sets up the container and the activity the networks are handed (the
 * one it was started from, or the top one), applies the consent information and user properties of
 * the settings, then runs the core initialization. A start after a failure tries again; a start
 * with the same key after a success replays the result.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsProvider
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsRequestBuilder
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConsentSettingsInitializer : InitializerContract {

    @Volatile
    private var appKey: String? = null

    @Volatile
    private var status = InitializationStatus.NOT_ATTEMPTED

    @Volatile
    private var mediationResult: MediationResult? = null

    override fun getState(): InitializationStatus = status

    override fun start(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        synchronized(this) {
            when {
                status == InitializationStatus.INITIALIZING ||
                    (status == InitializationStatus.INITIALIZED && appKey != this.appKey) -> {
                    XMediatorLogger.warning(Category.initialization) { "Initialization called again with key $appKey" }
                    initCallback(InitResult.Error.ReInit)
                    return
                }

                status == InitializationStatus.INITIALIZED -> {
                    initCallback(InitResult.Success)
                    mediationResult?.let(mediationCallback)
                    return
                }

                else -> {
                    this.appKey = appKey
                    status = InitializationStatus.INITIALIZING
                }
            }
        }
        if (XMediatorToggles.isFixConsecutiveInitializationEnabled) {
            DependencyContainer.initialize(activity.application, appKey, initSettings)
        }
        // The app's activities are followed from here on, and adapters and bidders get one through
        // the container's provider, as DefaultSettingsInitializer sets them up.
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        DependencyContainer.activityProvider = ToggleableActivityProvider(DefaultActivityProvider(activity), TopActivityProvider())
        val consentRepository = DependencyContainer.consentRepositoryHolder.value
        CoroutineScope(DependencyContainer.coroutineDispatchers.io).launch {
            consentRepository.loadConsentInformation()
            initSettings.consentInformation?.let { consentRepository.saveConsentInformation(it) }
            initSettings.userProperties?.let { DependencyContainer.userProperties.set(it) }
            DependencyContainer.settingsProvider = DefaultSettingsProvider(
                SettingsRequestBuilder(
                    initSettings.test,
                    initSettings.verbose,
                    DependencyContainer.coreDataProvider,
                    DependencyContainer.requestDataProvider,
                    DependencyContainer.userProperties,
                ),
                DependencyContainer.settingsCache,
                DependencyContainer.adProviderRegistry,
            )
            DependencyContainer.settingsProvider.load()
            DependencyContainer.createCoreInitializer(activity.application, WeakReference(activity), initSettings)
                .initialize(
                    initSettings,
                    { result ->
                        status = if (result is InitResult.Success) InitializationStatus.INITIALIZED else InitializationStatus.FAILED
                        DependencyContainer.initializing.set(false)
                        initCallback(result)
                    },
                    { result ->
                        mediationResult = result
                        mediationCallback(result)
                    },
                )
        }
    }
}
