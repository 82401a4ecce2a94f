/*
 * Gives the Ogury adapter one shared logging category, reached as Category.oguryCategory.
 */
package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-OGURY")

internal val Category.Companion.oguryCategory: Category get() = category
