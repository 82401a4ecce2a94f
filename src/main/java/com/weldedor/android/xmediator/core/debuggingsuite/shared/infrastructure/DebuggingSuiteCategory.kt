/*
 * The log category of the debugging suite's screens and data.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.debuggingSuite: Category get() = Category("DEBUGGING_SUITE")
