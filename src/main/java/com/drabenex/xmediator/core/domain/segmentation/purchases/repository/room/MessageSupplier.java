/*
 * Builds a log message lazily: the kind chosen at construction picks one of four message formats,
 * and the string argument is used only when invoke runs.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import com.weldedor.android.xmediator.core.api.BannerAds;

import kotlin.jvm.functions.Function0;

public final class MessageSupplier implements Function0 {
    public final int kind;
    public final String argument;

    public MessageSupplier(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PurchasesRepository.reportForSessionMessage(this.argument);
            case 1:
                return "Init: " + this.argument;
            case 2:
                return "onBidTokenCollected: " + this.argument;
            // Any kind other than 0, 1 or 2, including negative values, falls through to the
            // banner view message, so an unknown kind never throws here.
            default:
                return BannerAds.getViewLogMessage(this.argument);
        }
    }
}
