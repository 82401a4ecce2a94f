/*
 * Init listener of the tracking helper's TikTok SDK start: logs that the SDK started.
 */
package com.drabenex.xmediator.core.di

import android.util.Log

class w_2(@JvmField val a: Int) : Function0<Unit> {
    override fun invoke() {
        Log.d("ValvaVio", "TikTok SDK initialized")
    }
}
