/*
 * Records the params of the network's one successful Unity Ads initialization.
 */
package com.drabenex.xmediator.mediation.unity

internal class SingleInit {
    var params: UnityInitParams? = null
}
