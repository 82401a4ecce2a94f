/*
 * The log category of the Fyber network's messages.
 */
package com.drabenex.xmediator.mediation.fyber.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-FYBER")

internal val Category.Companion.loggerCategory: Category get() = category
