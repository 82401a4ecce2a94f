/*
 * Builds a NativeWrapper for a placement. All wrappers share one NativeEventNotifier, but each
 * gets its own RetryLoader and AppVisibilityAwareTimer, and the timer is tagged with a freshly
 * generated uuid. The refresh policy is the banner refresh policy's default (5 s, doubling, at
 * most 120 s), which InitializationRepository holds; that repository is not in the build yet.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryLoader
import com.drabenex.xmediator.core.infrastructure.providers.DefaultUuidGenerator
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.domain.core.RetryPolicy

internal class NativeWrapperFactory(
    private val eventNotifier: NativeEventNotifier,
    private val uuidGenerator: UuidGenerator = DefaultUuidGenerator(),
) {
    /**
     * Each call makes a fully independent wrapper, so two calls for the same placement give two
     * ads with separate retry timers.
     */
    fun create(placementId: String): NativeWrapper =
        NativeWrapper(
            eventNotifier = eventNotifier,
            placementId = placementId,
            retryLoad =
                RetryLoader(
                    refreshPolicy = RetryPolicy.Enabled(5000, 2.0f, 120000),
                    timer =
                        AppVisibilityAwareTimer(
                            taskName = "Native-SI-Retry",
                            uuid = uuidGenerator.generate(),
                        ),
                ),
        )
}
