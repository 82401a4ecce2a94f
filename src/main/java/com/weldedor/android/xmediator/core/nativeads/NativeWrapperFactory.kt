/*
 * Builds a NativeWrapper for a placement. All wrappers share one NativeEventNotifier, but each
 * gets its own RetryLoader and AppVisibilityAwareTimer, and the timer is tagged with a freshly
 * generated uuid. The refresh policy is read from InitializationRepository.bannerRefreshPolicy
 * when create runs.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryLoader
import com.drabenex.xmediator.core.infrastructure.providers.DefaultUuidGenerator
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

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
                    refreshPolicy = InitializationRepository.bannerRefreshPolicy,
                    timer =
                        AppVisibilityAwareTimer(
                            calledFrom = "Native-SI-Retry",
                            uuid = uuidGenerator.generate(),
                        ),
                ),
        )
}
