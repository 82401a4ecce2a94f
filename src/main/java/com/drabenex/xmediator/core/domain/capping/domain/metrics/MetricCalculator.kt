package com.drabenex.xmediator.core.domain.capping.domain.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue

/** Calculates a metric value based on the metric key and the capping context. */
interface MetricCalculator {
    suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue
}
