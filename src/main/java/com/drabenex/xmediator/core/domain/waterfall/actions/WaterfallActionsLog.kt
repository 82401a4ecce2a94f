/*
 * Log category of the waterfall's per-instance steps.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.waterfallActions: Category
    get() = Category("WATERFALL-ACTIONS")
