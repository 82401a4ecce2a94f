/*
 * Pairs a Context-to-token function, defaulting to BidderTokenProvider.getBidderToken, with an
 * atomic token slot that starts empty and a settable context.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.atomic.AtomicReference

class BidderTokenProviderCache(val tokenProvider: (Context) -> String = { BidderTokenProvider.getBidderToken(it) }) {

    val cachedToken = AtomicReference<String?>(null)

    var context: Context? = null
}
