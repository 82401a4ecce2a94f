/*
 * Computes every metric that the stored capping rules refer to, using one shared context, and
 * caches each result by key. collectAll loads all rules and builds one context. For each condition
 * of each rule, it asks the router for the metric value and stores that value in the cache.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingContextFactory
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingSettingsRepository
import java.util.concurrent.ConcurrentHashMap

internal class MetricsCollector(
    private val metricCalculator: MetricRouter,
    private val rulesRepository: CappingSettingsRepository,
    private val contextFactory: CappingContextFactory
) {
    /**
     * If several rules bind the same key, the key is recomputed each time, and the cache keeps
     * only the value computed last.
     */
    val cache = ConcurrentHashMap<MetricKey, MetricValue>()

    suspend fun collectAll() {
        val rules = rulesRepository.getRules()
        val context = contextFactory()
        rules.forEach { rule ->
            rule.conditions.forEach { binding ->
                calculate(binding.metric, context)
            }
        }
    }

    suspend fun calculate(metricKey: MetricKey, context: CappingContext): MetricValue {
        val metricValue = metricCalculator.calculate(metricKey, context)
        cache[metricKey] = metricValue
        return metricValue
    }
}
