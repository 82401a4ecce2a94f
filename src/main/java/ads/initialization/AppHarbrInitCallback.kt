/*
 * Starts the ad-quality SDK with the service's configuration and resumes the waiting service
 * initialization with the outcome: success, or an initialization error with the SDK's reason
 * logged.
 */
package ads.initialization

import ads.logging.logTag
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.mibefen.sdk.engine.MibeFen

/**
 * An instance acts as a function from the waiting continuation to Unit. The service initialization
 * hands it the continuation and stays suspended until the SDK's callback resumes it, with one
 * result for each callback outcome.
 */
internal class AppHarbrInitCallback(
    private val context: Context,
    private val config: AppHarbrAdQualityConfig,
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {

    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        // The application context is passed instead of the given context, so the SDK never holds
        // an activity through it. The key and test flag come straight from the config.
        MibeFen.initialize(context.applicationContext, config.apiKey, config.test) { initialized, reason ->
            if (initialized) {
                XMediatorLogger.info(Category.logTag) { "[MibeFenTalneTix] Initialization succeeded" }
                continuation.resume(success(Unit))
            } else {
                XMediatorLogger.warning(Category.logTag) { "[MibeFenTalneTix] Initialization failed: $reason" }
                // Any failure maps to AdapterLoadError.Initialization, whatever the reason. The
                // reason text only reaches the warning log above.
                continuation.resume(error(AdapterLoadError.Initialization))
            }
        }
    }
}
