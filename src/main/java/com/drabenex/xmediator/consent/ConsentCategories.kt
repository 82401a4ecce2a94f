/*
 * Log category of the consent signals.
 */
package com.drabenex.xmediator.consent

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.consent get() = Category("CONSENT")
