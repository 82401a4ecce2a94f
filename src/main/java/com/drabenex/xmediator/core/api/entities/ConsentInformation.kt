/*
 * The user's consent as the host app's CMP collected it; null means not known. With CMP automation
 * enabled the SDK runs the CMP provider itself.
 */
package com.drabenex.xmediator.core.api.entities

data class ConsentInformation @JvmOverloads constructor(
    val hasUserConsent: Boolean? = null,
    val doNotSell: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val isCMPAutomationEnabled: Boolean = false,
)
