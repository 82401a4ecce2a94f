/*
 * Log category of the waterfall's instance loads.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.waterfallActions get() = Category("WATERFALL_ACTIONS")
