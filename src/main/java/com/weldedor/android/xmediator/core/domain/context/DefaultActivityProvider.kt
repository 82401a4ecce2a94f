/*
 * Hands out the activity the SDK was started from, as long as it is alive.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import java.lang.ref.WeakReference

internal class DefaultActivityProvider(activity: Activity) : ActivityProvider {

    private val activityReference = WeakReference(activity)

    override fun provide(): Activity? = activityReference.get()
}
