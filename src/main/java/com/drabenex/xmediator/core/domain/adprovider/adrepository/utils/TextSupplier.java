/*
 * Computes a value only when invoked, chosen by kind. Kind 0 defers to CacheExecutor.taggedMessage
 * with a String and a nested supplier, and every other kind builds an IronSource rewarded
 * show-failure line.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils;

import com.drabenex.xmediator.mediation.ironsource.IronSourceRewardedAdapter;
import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class TextSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public TextSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        // first and second must have the runtime types the chosen branch casts to, or invoke
        // throws ClassCastException.
        switch (i) {
            case 0:
                return CacheExecutor.taggedMessage((String) subject, (Function0) obj);
            default:
                // Any kind other than 0 lands here, so first must be the IronSourceError and
                // second the adapter whose instanceId ends the text.
                return "onRewardedVideoAdShowFailed: " + ((IronSourceError) subject).getErrorMessage() + " - "
                    + ((IronSourceRewardedAdapter) obj).instanceId;
        }
    }
}
