/*
 * Turns one stored String into a log message on demand, chosen by kind: a postbid failure message,
 * an AppLovin fullscreen-destroyed note, a cached-result note, or a native-ad show message.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class DestroyedMessageSupplier implements Function0<Object> {
    public final int kind;
    public final String value;

    /**
     * The constructor takes value first and kind second.
     */
    public DestroyedMessageSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WaterfallLoader.postbidRequestFailedMessage(this.value);
            case 1:
                return android.support.v4.media.d_2.a(
                    new StringBuilder(),
                    this.value,
                    " - AppLovinFullscreenActivity destroyed, stopping detector"
                );
            case 2:
                // A value of "abc" yields "Returning cached ad result for abc".
                return "Returning cached ad result for " + this.value;
            default:
                return NativeAds.showMessage(this.value);
        }
    }
}
