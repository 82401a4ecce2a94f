/*
 * Screen states for ad quality: not yet resolved, disabled, or enabled with the provider name,
 * versions and dashboard shortcuts.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation

sealed class TalneTixUI {
    data object NotInitialized : TalneTixUI()
    data object Disabled : TalneTixUI()
    data class Enabled(
        val name: String,
        val sdkVersion: String,
        val adapterVersion: String,
        val integrationTools: List<IntegrationTool>,
    ) : TalneTixUI()
}
