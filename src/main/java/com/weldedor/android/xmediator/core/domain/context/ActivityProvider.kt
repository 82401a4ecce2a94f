/*
 * Hands out the activity that the SDK's networks load and show on, or null when there is none.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

internal interface ActivityProvider {
    fun provide(): Activity?
}
