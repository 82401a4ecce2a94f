/*
 * Bundles two deferred calls as one Function0. Type 0 forwards a NativeAd, its NativeView and a
 * successful Either to NativeAd.handleRenderResult. Any other type forwards a BannerEventNotifier,
 * a String and ImpressionData to dispatchImpression. The arguments are stored untyped and cast
 * only when invoke runs.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.domain.core.Either;
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier;

import kotlin.jvm.functions.Function0;

// Shared lambda body; type selects which call is made.
public final class DeferredNativeCall implements Function0 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * type is the third constructor argument, not the first, even though the fields list it first.
     */
    public DeferredNativeCall(Object first, Object second, int type, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                NativeView nativeView = (NativeView) second;
                Either.Success success = (Either.Success) third;
                return NativeAd.handleRenderResult((NativeAd) first, nativeView, success);
            default:
                String str = (String) second;
                ImpressionData impressionData = (ImpressionData) third;
                return BannerEventNotifier.dispatchImpression((BannerEventNotifier) first, str, impressionData);
        }
    }
}
