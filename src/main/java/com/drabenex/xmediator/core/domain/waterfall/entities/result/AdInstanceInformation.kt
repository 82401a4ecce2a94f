/*
 * One waterfall instance as the backend named it: its id, display name, the ad network, the
 * adapter class that serves it and its expected ecpm. helperGoodEnable lets the sub-network the
 * adapter reports stand for the network in names.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class AdInstanceInformation(
    val id: String,
    val name: String,
    val adNetwork: String,
    val classname: String,
    val ecpm: Float?,
    val helperGoodEnable: Boolean = false,
) {
    val instanceId: String
        get() = id
}
