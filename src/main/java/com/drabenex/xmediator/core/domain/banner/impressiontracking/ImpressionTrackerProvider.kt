/*
 * Creates an ImpressionTracker3 for the given uuid, each with new CoroutineDispatchers and its own
 * CoroutineScope running on their IO dispatcher.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

internal class ImpressionTrackerProvider : ImpressionTrackerSource {
    override fun create(uuid: String): ImpressionTracker3 {
        val coroutineDispatchers = CoroutineDispatchers()
        return ImpressionTracker3(
            coroutineScope = CoroutineScope(coroutineDispatchers.io),
            coroutineDispatchers = coroutineDispatchers,
            uuid = uuid
        )
    }
}
