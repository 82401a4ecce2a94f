/*
 * A shortcut the ad-quality screen offers as a button: its label and what a tap does.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation

class IntegrationTool(
    val title: String,
    val action: () -> Unit,
)
