/*
 * The MAX adapters' debug switches. The network writes the first five from the presence of their
 * keys in its configuration on every initialize and status check; the rest stay off.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal object DebugFlags {
    const val AB_TESTING = false
    const val IMPLEMENT_CLOSE_BUTTON_ONCLICK = false

    @Volatile var creativeJson = false
    @Volatile var logHtml = true
    @Volatile var logJson = true
    @Volatile var schedulePollEnabled = false
    @Volatile var skipDuplicateInject = true

    @Volatile var enableWebViewButtonDetection = false
    @Volatile var enableVisualButtonDebugging = false
    @Volatile var logActivityChanges = false
    @Volatile var scheduleRecheck = false
}
