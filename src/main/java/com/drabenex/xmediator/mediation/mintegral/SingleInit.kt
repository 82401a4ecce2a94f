/*
 * The Mintegral start that succeeded, kept by the network so a later check with other app
 * credentials is told apart from one with the same.
 */
package com.drabenex.xmediator.mediation.mintegral

internal class SingleInit {
    var params: MintegralInitParams? = null
}
