/*
 * Records the params of the network's one successful Ogury start; the network is initialized once
 * they are set.
 */
package com.drabenex.xmediator.mediation.ogury

internal class SingleInit {
    private var initParams: OguryInitParams? = null

    val params: OguryInitParams? get() = initParams

    fun setParams(params: OguryInitParams) {
        initParams = params
    }

    fun isInitialized(): Boolean = initParams != null
}
