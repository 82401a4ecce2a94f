/*
 * Lazily builds one of two log texts. Kind 0 gives a waterfall description from a list and its
 * sorter. Any other kind gives a Google native ad's adapter-response summary, wrapped by the
 * adapter's formatter.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class WaterfallLogThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public WaterfallLogThunk(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WaterfallSorter.waterfallLogMessage((List) this.first, (WaterfallSorter) this.second);
            default:
                final StringBuilder sb = new StringBuilder("Waterfall: ");
                final ResponseInfo responseInfo = ((NativeAd) this.second).getResponseInfo();
                // When the native ad has no response info, the literal text null is appended,
                // giving "Waterfall: null" before formatting.
                sb.append((Object) (responseInfo != null ? GoogleAdCallbacksKt.describeAdapterResponses(responseInfo) : null));
                // In this branch first is the adapter and second the native ad.
                return ((GoogleAdsNativeAdapter) this.first).formatLog(sb.toString());
        }
    }
}
