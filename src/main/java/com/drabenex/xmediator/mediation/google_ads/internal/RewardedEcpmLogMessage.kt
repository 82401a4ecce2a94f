/*
 * Log text built on demand that gives the extracted eCPM, or null, and the extraction time in
 * milliseconds.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal class RewardedEcpmLogMessage(private val ecpmRef: CalculatedEcpm?, private val durationMs: Long) : () -> Any? {
    override fun invoke(): String {
        return "Ecpm is: $ecpmRef. Operation took $durationMs ms."
    }
}
