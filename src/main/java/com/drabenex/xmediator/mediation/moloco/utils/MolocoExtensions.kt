/*
 * Formats a Moloco ad error's type name, description and network into a single log message.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.moloco.sdk.publisher.MolocoAdError

internal fun describeAdError(adError: MolocoAdError): String {
    return "onAdLoadFailed: ${adError.errorType.name} - description: ${adError.description} - network: ${adError.networkName}"
}
