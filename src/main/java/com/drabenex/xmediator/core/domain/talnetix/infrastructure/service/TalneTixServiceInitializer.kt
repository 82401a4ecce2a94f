/*
 * Builds the ad quality service named in the configuration by reflection, initializes it with the
 * application, registers it with TalneTixServiceProvider, and logs the outcome under the
 * initialization tag. Nothing happens, and nothing is logged, when the ad quality toggle is off.
 * If the class cannot be loaded, constructed or cast, or its initialize returns an error, only that
 * failure is logged and the provider is left as it was. The companion builds the text for both log
 * lines.
 */
package com.drabenex.xmediator.core.domain.talnetix.infrastructure.service

import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTag
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class TalneTixServiceInitializer {

    suspend fun initializeService(
        application: Application,
        configuration: TalneTixServiceConfiguration
    ) {
        if (!XMediatorToggles.isTalneTixEnabled) {
            return
        }

        // Only the reflective creation is guarded; initialization runs outside the catch
        val service = try {
            // The name must resolve on the classpath to a class with a callable no-argument
            // constructor that implements TalneTixService; a missing class, missing constructor
            // or wrong type all end in the catch below.
            val serviceClass = Class.forName(configuration.className)
            serviceClass.getDeclaredConstructor().newInstance() as TalneTixService
        } catch (e: Exception) {
            XMediatorLogger.info(Category.InitializationLogTag) { describeFailure(e) }
            return
        }
        val result = service.initialize(application, configuration)
        if (result is Either.Error) {
            XMediatorLogger.info(Category.InitializationLogTag) { describeFailure(result.error) }
            return
        }
        // Registration comes only after initialize succeeds, so an exception thrown by initialize
        // leaves the provider unset and reaches the caller.
        TalneTixServiceProvider.setService(service)
        XMediatorLogger.info(Category.InitializationLogTag) {
            describeInitialized(configuration)
        }
    }

    companion object {
        fun describeInitialized(configuration: TalneTixServiceConfiguration): String =
            "TalneTixService initialized: ${configuration.className}"

        fun describeFailure(e: Any): String = "Failed to initialize TalneTixService: $e"
    }
}
