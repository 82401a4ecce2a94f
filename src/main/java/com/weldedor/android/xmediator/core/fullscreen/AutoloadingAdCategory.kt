/*
 * Log category of the ads the facade loads again by itself (retries and auto-loading).
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.autoloadingAd get() = Category("AUTOLOADING_AD")
