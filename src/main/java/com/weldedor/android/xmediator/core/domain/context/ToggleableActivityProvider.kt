/*
 * Picks the activity to hand out. When the top-activity toggle is on, the top provider is tried
 * first, and the default provider is used only when that toggle is off or the top provider returns
 * null.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ToggleableActivityProvider(
    private var defaultActivityProvider: DefaultActivityProvider?,
    private val topActivityProvider: TopActivityProvider
) : ActivityProvider {

    override fun provide(): Activity? {
        if (XMediatorToggles.useTopActivity) {
            val topActivity = topActivityProvider.provide()
            if (topActivity != null) {
                // Once a top activity is found with this toggle on, the default provider is
                // dropped for good, so later null results from the top provider yield null instead
                // of a fallback.
                if (XMediatorToggles.contextDisableDefaultProvider) {
                    defaultActivityProvider = null
                }
                return topActivity
            }
            // No top activity found; fall through to default
            XMediatorLogger.warning(category = Category.contextProvider) { "TopActivityProvider returned null" }
        }
        return defaultActivityProvider?.provide()
    }
}
