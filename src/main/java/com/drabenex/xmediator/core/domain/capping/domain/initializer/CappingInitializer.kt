/*
 * Contract for applying a CappingConfig at the SDK's start, suspending until it is applied.
 * (CappingInitializer.java is its decompiled form.)
 */
package com.drabenex.xmediator.core.domain.capping.domain.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig

interface CappingInitializer {
    suspend fun initialize(configuration: CappingConfig)
}
