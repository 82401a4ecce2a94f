/*
 * Tracks one in-app event with the TikTok SDK once it has started; skipped while no event logger
 * is set.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.util.Log
import events.InAppEventType

class c0_2(private val payload: Any?, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        val event = payload as InAppEventType
        Log.d("ValvaVio", "Track event: %s --trackTTEvent $event")
        mh.b_2.c?.track(event.lifecycleName)
    }
}
