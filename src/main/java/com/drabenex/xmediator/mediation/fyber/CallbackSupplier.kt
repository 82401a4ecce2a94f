/*
 * Supplies a log message only when invoked, casting payload by kind: 0 renders a StringBuilder's
 * text, 1 prefixes an IronSourceError with onRewardedAdLoadFailed; a mismatched payload throws
 * ClassCastException.
 */
package com.drabenex.xmediator.mediation.fyber

import com.ironsource.mediationsdk.logger.IronSourceError
import com.moloco.sdk.internal.publisher.F
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingFullscreen

class CallbackSupplier(private val payload: Any, private val kind: Int) : () -> String {

    override fun invoke(): String = when(kind) {
        0 -> (payload as StringBuilder).toString()
        1 -> "onRewardedAdLoadFailed: " + (payload as IronSourceError)
        2 -> F.a(payload as F)
        else -> AutoLoadingFullscreen.b(payload as AutoLoadingFullscreen, "will retry")
    }
}
