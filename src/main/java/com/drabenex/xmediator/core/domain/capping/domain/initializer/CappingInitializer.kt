/*
 * Contract for applying a CappingConfig at the SDK's start (the Kotlin suspend form its
 * implementations override).
 */
package com.drabenex.xmediator.core.domain.capping.domain.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig

interface CappingInitializer {
    suspend fun initialize(configuration: CappingConfig)
}
