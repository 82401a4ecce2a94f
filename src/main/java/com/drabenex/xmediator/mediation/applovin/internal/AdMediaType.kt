/*
 * Adapts two conversions to a one-argument function chosen by kind: kind 0 lowercases a regex
 * match's first group, and any other kind casts the argument and hands it to E.a.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Application
import java.util.Locale
import kotlin.text.MatchResult

internal class NewMediaTypeChanges(
    // Selects which of the wrapped functions this instance runs.
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val result = o as MatchResult
                val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = ActivityTracker.lifecycleCallbacks
                // Locale.ROOT keeps the lowercasing independent of the device language.
                result.groupValues[1].lowercase(Locale.ROOT)
            }
            else -> com.moloco.sdk.internal.publisher.E.a(o as com.moloco.sdk.internal.ortb.model.p_2)
        }
    }
}
