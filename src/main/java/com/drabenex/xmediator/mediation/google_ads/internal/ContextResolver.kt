/*
 * Chooses the context for an ad load: the activity when the load params ask for it and the weak
 * reference still holds it, otherwise the application.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import java.lang.ref.WeakReference

internal fun resolveContext(
    loadParams: AdLoadParams,
    activityWeakReference: WeakReference<Activity>,
    applicationContext: Application,
): ContextWrapper {
    return if (loadParams.useActivityContext) activityWeakReference.get() ?: applicationContext else applicationContext
}
