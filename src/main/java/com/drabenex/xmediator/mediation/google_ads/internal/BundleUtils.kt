/*
 * Copies the load parameters' network extras into the bundle the AdMob adapter reads, keeping
 * strings, numbers and flags as their own types and writing any other value as text.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference

internal object BundleUtils {
    fun putExtras(bundle: Bundle, extras: Map<String, Any>, activityReference: WeakReference<Activity>) {
        for ((key, value) in extras) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
    }
}
