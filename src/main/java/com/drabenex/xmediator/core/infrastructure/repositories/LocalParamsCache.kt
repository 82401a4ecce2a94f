/*
 * The local params of the client bids (e.g. the network's won ad request), by the id the bid's
 * server params carry as "local_params_id"; the instance that renders the bid reads them back.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import java.util.concurrent.ConcurrentHashMap

internal object LocalParamsCache {
    val params = ConcurrentHashMap<String, Map<String, Any>>()
}
