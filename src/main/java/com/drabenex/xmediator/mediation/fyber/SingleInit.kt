/*
 * Records the params of the network's one successful Fyber initialization.
 */
package com.drabenex.xmediator.mediation.fyber

class SingleInit {
    var params: FyberInitParams? = null
}
