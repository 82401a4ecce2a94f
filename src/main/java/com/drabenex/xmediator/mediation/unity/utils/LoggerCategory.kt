/*
 * The log category of the Unity Ads network's messages.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-UNITY")

internal val Category.Companion.loggerCategory: Category get() = category
