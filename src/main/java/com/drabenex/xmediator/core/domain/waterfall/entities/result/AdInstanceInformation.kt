/*
 * An instance of a waterfall as its results describe it: its id, network, name and the price
 * the waterfall gives it. helperGoodEnable says the network reports the sub-network that won.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class AdInstanceInformation(
    val id: String,
    val adNetwork: String,
    val name: String,
    val ecpm: Float?,
    val helperGoodEnable: Boolean = false,
    val mediationKey: MediationKey? = null,
) {
    val instanceId: String
        get() = id

    val networkName: String
        get() = adNetwork
}
