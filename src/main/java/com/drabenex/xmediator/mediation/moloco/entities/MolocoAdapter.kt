/*
 * The mediation info the Moloco network starts the SDK with, kept for the ad creations and bid
 * token requests that follow.
 */
package com.drabenex.xmediator.mediation.moloco.entities

import com.moloco.sdk.publisher.MediationInfo

internal object MolocoAdapter {
    var mediationInfo: MediationInfo? = null
}
