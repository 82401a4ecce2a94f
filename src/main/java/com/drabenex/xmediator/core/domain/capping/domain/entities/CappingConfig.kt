/*
 * The capping settings of a start: the rules, how often their metrics are collected, and the
 * retry policy of the impression records.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import kotlin.time.Duration

data class CappingConfig(
    val rules: List<CappingRule>,
    val snapshotInterval: Duration,
    val retryPolicy: RetryPolicy,
)
