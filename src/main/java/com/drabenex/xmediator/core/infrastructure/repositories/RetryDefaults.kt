/*
 * The retry a banner uses after a failed load when no toggle turns it off: 10 s at first, doubled
 * on each further failure, never more than 5 minutes.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.core.RetryLoadConfiguration

internal object RetryDefaults {
    val exponentialBackoff: RetryLoadConfiguration =
        RetryLoadConfiguration.ExponentialBackoff(initialDelay = 10_000, multiplier = 2f, maxDelay = 300_000)
}
