/*
 * Hands out the app's top activity as TopActivitiesLifecycleCallbacks tracks it.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

internal class TopActivityProvider : ActivityProvider {

    override fun provide(): Activity? = TopActivitiesLifecycleCallbacks.topActivity
}
