/*
 * Holds the capping configuration of the last start; until one is given there are no rules.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule

internal class CappingSettingsRepository {
    @Volatile
    private var configuration: CappingConfig? = null

    fun initialize(configuration: CappingConfig) {
        this.configuration = configuration
    }

    fun getRules(): List<CappingRule> = configuration?.rules.orEmpty()
}
