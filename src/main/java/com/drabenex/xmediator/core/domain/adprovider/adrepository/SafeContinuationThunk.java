/*
 * Unlike the no-argument message holders, this function takes a value at call time and combines it
 * with two captured objects. Kind 0 forwards an incoming LoadResultSource, together with the
 * captured service and SafeContinuation, to resumeWithResult. Every other kind passes first, the
 * captured string and the incoming string to a helper.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.core.utils.SafeContinuation;

import kotlin.jvm.functions.Function1;

public final class SafeContinuationThunk implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SafeContinuationThunk(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0:
                final InterchangeableAdRepoService interchangeableAdRepoService = (InterchangeableAdRepoService) this.first;
                final SafeContinuation safeContinuation = (SafeContinuation) this.second;
                // The incoming argument must be a LoadResultSource, and whatever resumeWithResult
                // returns becomes this function's result.
                return InterchangeableAdRepoService.resumeWithResult(interchangeableAdRepoService, safeContinuation, (LoadResultSource) o);
            default:
                // Here second is a String, and the incoming argument must be one too.
                final String s = (String) this.second;
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.c((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m) this.first, s, (String) o);
        }
    }
}
