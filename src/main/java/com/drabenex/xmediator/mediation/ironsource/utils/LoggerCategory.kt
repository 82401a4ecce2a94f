/*
 * The log category of the ironSource network's messages, read as a property by the bidding
 * adapters and the initializer and as a function by the demand-only adapters.
 */
package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-IRONSOURCE")

internal val Category.Companion.loggerCategory: Category get() = category

internal fun Category.Companion.ironSourceLogCategory(): Category = category
