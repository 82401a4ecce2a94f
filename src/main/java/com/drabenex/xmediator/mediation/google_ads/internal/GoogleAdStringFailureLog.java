/*
 * Builds the log line for a failed ad-string request from the service's tag, the request url and
 * the Either that came back.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.jvm.functions.Function0;

public final class GoogleAdStringFailureLog implements Function0 {
    public final AdStringService owner;
    public final Either result;
    public final String url;

    public GoogleAdStringFailureLog(AdStringService adStringService, String str, Either either) {
        this.owner = adStringService;
        this.url = str;
        this.result = either;
    }

    @Override
    public final Object invoke() {
        AdStringService adStringService = this.owner;
        String str = this.url;
        Either either = this.result;
        // Casts result to Either.Error with an HttpError inside; if this were built with a Success
        // or another error type, invoke() would throw ClassCastException.
        return adStringService.tag + " get adString with url " + str + " fail with error " + ((HttpError) ((Either.Error) either).getError()).getMessage();
    }
}
