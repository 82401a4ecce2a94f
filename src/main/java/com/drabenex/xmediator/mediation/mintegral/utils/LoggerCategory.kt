/*
 * The log category of the Mintegral network's messages.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-MINTEGRAL")

internal val Category.Companion.loggerCategory: Category get() = category
