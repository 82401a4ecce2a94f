/*
 * Log category of the activity providers.
 */
package com.weldedor.android.xmediator.core.domain.context

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.contextProvider get() = Category("CONTEXT_PROVIDER")
