/*
 * The mediation a waterfall instance runs through, with the display names of its ad networks.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.api.entities.InstanceMapping

data class NetworkMapping(
    val name: String,
    val networkNames: Map<String, String> = emptyMap(),
) {
    val networkMapping: InstanceMapping
        get() = InstanceMapping(name)
}
