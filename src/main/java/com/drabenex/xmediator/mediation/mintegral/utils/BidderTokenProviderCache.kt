/*
 * Holds a function that fetches a buyer token from a Context, by default BidManager.getBuyerUid,
 * plus a nullable context (set by initialize) and an atomic cached-token slot, both starting null.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import java.util.concurrent.atomic.AtomicReference

internal class BidderTokenProviderCache(
    private val getBidderToken: (Context) -> String = { BidManager.getBuyerUid(it) },
) {

    var context: Context? = null
        private set

    val cachedToken: AtomicReference<String?> = AtomicReference(null)

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun tokenProvider(context: Context): String? = getBidderToken(context)
}
