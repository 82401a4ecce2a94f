/*
 * Log category of the native ads facade.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.nativeAds get() = Category("NATIVE_ADS")
