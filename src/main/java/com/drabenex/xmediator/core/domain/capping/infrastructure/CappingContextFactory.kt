/*
 * Builds the context a collection of capping metrics runs in, at the moment it is asked.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext

fun interface CappingContextFactory {
    operator fun invoke(): CappingContext
}
