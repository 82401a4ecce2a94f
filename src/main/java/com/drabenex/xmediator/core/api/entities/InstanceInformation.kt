/*
 * The public description of one waterfall instance: its id, the ad network, its name and ecpm.
 */
package com.drabenex.xmediator.core.api.entities

public data class InstanceInformation(
    val id: String,
    val adNetwork: String,
    val name: String,
    val ecpm: Float?,
)
