/*
 * Starts the LevelPlay SDK. It first checks that the IronSource SDK is present, then sets the
 * shared LevelPlayToggles, pushes consent metadata and registers impression handling. It then
 * suspends until InitializeSdkListener reports the outcome. All metadata and the test-suite setup
 * are applied before LevelPlay.init, and user segments are applied only after a successful init.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object LevelPlayInitializer {
    /**
     * Written only by InitializeSdkListener on success, so it stays null until the first
     * successful init.
     */
    var appKey: String? = null

    suspend fun initLevelPlay(
        initParams: LevelPlayInitParams,
        activity: WeakReference<Activity>,
        context: Context,
    ): Either<AdapterLoadError, Unit> {
        // Fails fast, before any global toggle or SDK metadata is touched.
        val checkSdkInitialized = IronSourceSdkInitChecker.checkSdkInitialized(this::class.java)
        when (checkSdkInitialized) {
            is Either.Success -> Unit
            is Either.Error -> return error(checkSdkInitialized.error)
        }

        XMediatorLogger.info(Category.loggerCategory) { "Initializing LevelPlay SDK: $initParams" }

        // The test suite is enabled by the init params or by the locally stored flag
        LevelPlayToggles.isTestSuiteEnabled = initParams.enableIntegrationTestSuite ||
            context.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
                .getBoolean("x3m_integration_test_suite_flag", false)

        // Stored globally because the init call below reads it back from LevelPlayToggles.
        LevelPlayToggles.useActivityContext = initParams.useActivityContext

        val consent = initParams.consent

        LevelPlayConsentUtils.applyConsent()

        // Metadata is sent only for non-null consent values, as the literal strings "true" or
        // "false".
        consent.doNotSell?.let { value ->
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay do_not_sell: $value" }
            LevelPlay.setMetaData("do_not_sell", if (value) "true" else "false")
        }

        consent.isChildDirected?.let { value ->
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay is_child_directed: $value" }
            LevelPlay.setMetaData("is_child_directed", if (value) "true" else "false")
        }

        // Device id opt-out follows the child-directed flag
        consent.isChildDirected?.let { value ->
            XMediatorLogger.debug(Category.loggerCategory) { "LevelPlay is_deviceid_optout: $value" }
            LevelPlay.setMetaData("is_deviceid_optout", if (value) "true" else "false")
        }
        // Registered before init so impression data from the SDK is handled from the start.
        LevelPlayImpressionDataHandler.register()

        if (LevelPlayToggles.isTestSuiteEnabled) {
            LevelPlay.validateIntegration(context)
            LevelPlay.setMetaData("is_test_suite", "enable")
        }

        // wrapCallback suspends the coroutine until the listener resumes the continuation with
        // success or an Initialization error.
        val initResult: Either<AdapterLoadError, Unit> =
            wrapCallback(coroutineContext) { continuation: SafeContinuation<Either<AdapterLoadError, Unit>> ->
                val listener = InitializeSdkListener(continuation, initParams.appKey)
                val initRequest = LevelPlayInitRequest.Builder(initParams.appKey)
                    .apply { initParams.userId?.let { withUserId(it) } }
                    .build()
                // The weak reference may have been cleared; in that case, or when activity context
                // is off, the given context is used.
                val currentActivity = activity.get()
                if (LevelPlayToggles.useActivityContext && currentActivity != null) {
                    LevelPlay.init(currentActivity, initRequest, listener)
                } else {
                    LevelPlay.init(context, initRequest, listener)
                }
            }

        return when (initResult) {
            is Either.Error -> error(initResult.error)
            is Either.Success -> {
                // Segments are applied only after the SDK reports success, and a failed init
                // returns its error without them.
                LevelPlaySegmentSetter.applySegment(initParams.userCustomProperties)
                success(initResult.value)
            }
        }
    }
}
