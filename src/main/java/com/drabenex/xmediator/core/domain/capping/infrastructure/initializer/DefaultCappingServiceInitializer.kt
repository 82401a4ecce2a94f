/*
 * Sets up capping from a CappingConfig in a fixed order. The settings repository takes the config
 * first, then the impression event service records the retry policy. The metric snapshot scheduler
 * starts last, at the configured interval, and only when capping is enabled and the config has
 * rules.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingSettingsRepository
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class DefaultCappingServiceInitializer(
    private val metricSnapshotScheduler: MetricSnapshotScheduler,
    private val cappingSettingsRepository: CappingSettingsRepository,
    private val impressionEventService: ImpressionEventService,
) : CappingInitializer {
    override suspend fun initialize(configuration: CappingConfig) {
        cappingSettingsRepository.initialize(configuration)
        impressionEventService.recordInitialization(configuration.retryPolicy)

        // With the toggle off or an empty rule list, no snapshots are scheduled, though the
        // repository and impression service were still initialized above.
        if (shouldStartSnapshotScheduler(configuration)) {
            metricSnapshotScheduler.startSnapshotUpdater(
                configuration.snapshotInterval,
            )
        }
    }

    private fun shouldStartSnapshotScheduler(configuration: CappingConfig) =
        XMediatorToggles.isCappingEnabled && configuration.rules.isNotEmpty()
}
