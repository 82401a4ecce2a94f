/*
 * Gives the Moloco adapter one shared logging category, exposed as Category.loggerCategory.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val loggerTag = Category("NW-MOLOCO")

internal val Category.Companion.loggerCategory: Category
    get() = loggerTag
