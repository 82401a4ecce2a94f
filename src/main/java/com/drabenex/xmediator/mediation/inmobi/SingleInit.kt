/*
 * Records the params of the network's one successful InMobi initialization.
 */
package com.drabenex.xmediator.mediation.inmobi

internal class SingleInit {
    var params: InMobiInitParams? = null
}
