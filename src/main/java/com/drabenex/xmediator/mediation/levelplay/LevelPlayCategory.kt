/*
 * The log category of the LevelPlay network's messages.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-LEVELPLAY")

internal val Category.Companion.loggerCategory: Category get() = category
