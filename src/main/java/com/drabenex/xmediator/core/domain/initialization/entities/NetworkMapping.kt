/*
 * How an instance's network is named to the app: the mediation it belongs to and, per reported
 * network, the name to show for it.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.api.entities.InstanceMapping

data class NetworkMapping(
    val networkMapping: InstanceMapping,
    val networkNames: Map<String, String> = emptyMap(),
) {
    val name: String
        get() = networkMapping.mediationName
}
