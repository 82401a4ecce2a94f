/*
 * Callback of the app's tracking start in MyApp: runs once the tracking SDK is up.
 */
package com.drabenex.xmediator.core.di

import android.util.Log

class u_2(@JvmField val a: Int) : Function0<Unit> {
    override fun invoke() {
        Log.d("ValvaVio", "App tracking ready")
    }
}
