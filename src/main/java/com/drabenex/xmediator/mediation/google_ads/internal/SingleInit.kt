/*
 * Serializes initialization callers on a mutex and skips the work once the shared initialized
 * flag, which InitCompleteListener sets, is true.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object SingleInit {
    val initMutex = Mutex()
    var initialized: Boolean = false
    var contextRef: WeakReference<Context> = WeakReference(null)

    suspend fun initialize(
        context: Context,
        params: GoogleInitParams,
    ): Either<AdapterLoadError, Unit> = initMutex.withLock {
        // The lock stays held while wrapCallback suspends, so a second caller waits until the
        // first one finishes, then finds initialized set and returns success.
        if (!initialized) {
            // Only the application context is kept, and only weakly, so no activity is retained.
            contextRef = WeakReference(context.applicationContext)
            return wrapCallback(
                coroutineContext,
                MobileAdsInitAction(
                    params = params,
                    context = context,
                )
            )
        }

        return success(Unit)
    }
}
