/*
 * Initializer for when capping is turned off: it ignores the configuration entirely and only logs
 * at debug level that the service won't be initialized.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DisabledCappingServiceInitializer : CappingInitializer {
    override suspend fun initialize(configuration: CappingConfig) {
        XMediatorLogger.debug { describeDisabledMessage() }
    }

    private fun describeDisabledMessage(): String =
        "Won't initialize capping service. Toggle is disabled."
}
