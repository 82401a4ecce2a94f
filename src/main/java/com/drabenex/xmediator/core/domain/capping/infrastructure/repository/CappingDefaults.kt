/*
 * Builds one default CappingConfig when the object is first used: no rules, metrics collected
 * every 10 seconds, and a one-day retry policy. (CappingDefaults.java is its decompiled form.)
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Default capping configuration values.
 */
object CappingDefaults {
    /**
     * The field is not final, so any code can replace the default after class initialization.
     */
    @JvmStatic
    var defaultConfig: CappingConfig = CappingConfig(
        emptyList(),
        10.seconds,
        // The retry policy is built from the one-day value, false and a null third argument.
        RetryPolicy(1.days.inWholeMilliseconds, false, null),
    )
}
