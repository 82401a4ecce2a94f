/*
 * Gives the ids of the load results the SDK builds itself, as on a network's own refresh.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.infrastructure.providers.DefaultUuidGenerator
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator

internal class InternalLoadResultFactory(val idGenerator: UuidGenerator = DefaultUuidGenerator())
