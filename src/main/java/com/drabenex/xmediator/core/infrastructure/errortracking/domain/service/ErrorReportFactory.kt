/*
 * Supplies short random identifiers for error reports and holds the SystemTimeProvider it was
 * built with.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.service

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.short
import java.util.UUID

internal class ErrorReportFactory(
    val timeProvider: SystemTimeProvider,
    sessionParamsRepository: InitializationRepository = InitializationRepository,
) {
    /**
     * Each call creates a new random UUID, so repeated calls return different IDs; callers invoke
     * it as a function.
     */
    val shortIdProvider: () -> String = {
        generateShortId()
    }

    companion object {
        /**
         * Obtiene un ID corto a partir de un UUID aleatorio
         */
        fun generateShortId(): String = UUID.randomUUID().short()
    }
}
