/*
 * Holds the time, session-id and rolling-window limit providers as read-only properties, so all
 * three travel together as one value.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.RollingWindowLimitProvider
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.initialization.SessionIdProvider

internal class CappingProviders(
    val timeProvider: SystemTimeProvider,
    val sessionIdProvider: SessionIdProvider,
    val rollingWindowLimitProvider: RollingWindowLimitProvider,
)
