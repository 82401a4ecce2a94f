/*
 * Log categories of the SDK's initialization.
 */
package com.drabenex.xmediator.core.domain.initialization.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * All four extensions build a new Category with the same "INITIALIZATION" tag on each access, so
 * logs through any of them carry one tag.
 */
internal val Category.Companion.initialization get() = Category("INITIALIZATION")

internal val Category.Companion.INITIALIZATION get() = Category("INITIALIZATION")

internal val Category.Companion.DEFAULT_TAG get() = Category("INITIALIZATION")

internal val Category.Companion.InitializationLogTag get() = Category("INITIALIZATION")
