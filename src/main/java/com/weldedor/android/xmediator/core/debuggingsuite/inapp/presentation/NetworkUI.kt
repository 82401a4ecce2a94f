/*
 * One display row: network id, label, and whether it is the stored choice.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

data class NetworkUI(
    val id: String,
    val name: String,
    val isSelected: Boolean = false,
)
