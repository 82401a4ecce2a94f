/*
 * Log category of the backend host switching.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.hostSwitch get() = Category("HOST_SWITCH")
