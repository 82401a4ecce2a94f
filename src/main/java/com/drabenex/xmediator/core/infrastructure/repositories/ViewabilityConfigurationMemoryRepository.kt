/*
 * The viewability configurations of this run, keyed as the init answer names them (for example
 * "default.interstitial" or a mediation key).
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import java.util.concurrent.ConcurrentHashMap

internal object ViewabilityConfigurationMemoryRepository {
    private val configurations = ConcurrentHashMap<String, ViewabilityConfiguration>()

    fun updateConfigurations(configurations: Map<String, ViewabilityConfiguration>) {
        this.configurations.clear()
        this.configurations.putAll(configurations)
    }

    fun getConfiguration(key: String): ViewabilityConfiguration? = configurations[key]
}
