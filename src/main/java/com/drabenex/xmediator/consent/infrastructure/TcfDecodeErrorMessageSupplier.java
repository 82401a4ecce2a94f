/*
 * Builds an error log line from a TCF decoding failure and the consent string that failed, for
 * example "Error decoding TCF consent with error bad and consent xyz".
 */
package com.drabenex.xmediator.consent.infrastructure;

import kotlin.jvm.functions.Function0;

public final class TcfDecodeErrorMessageSupplier implements Function0 {
    public final Throwable error;
    public final String consent;

    public TcfDecodeErrorMessageSupplier(Throwable th, String str) {
        this.error = th;
        this.consent = str;
    }

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Error decoding TCF consent with error ");
        // A throwable without a message appends the text "null", while a null error throws
        // NullPointerException.
        stringBuilder.append(this.error.getMessage());
        stringBuilder.append(" and consent ");
        stringBuilder.append(this.consent);
        return stringBuilder.toString();
    }
}
