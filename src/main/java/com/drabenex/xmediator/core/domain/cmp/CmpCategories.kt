/*
 * Log category of CMP automation and the CMP provider.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.CMP get() = Category("CMP")
