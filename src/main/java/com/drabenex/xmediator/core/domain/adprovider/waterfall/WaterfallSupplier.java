/*
 * Defers one of four results to invoke, chosen by kind: a description of a waterfall's instances,
 * a Mintegral rewarded load-success line, an interstitial show message, or a g0_2 filled from the
 * enum array held by an h0_2.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BaseAdHandler;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import kotlin.jvm.functions.Function0;

import tn.g0_2;
import tn.h0_2;
import tn.z1_2;

public final class WaterfallSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public WaterfallSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                return WaterfallLoader.describeWaterfallInstances((WaterfallLoader) subject, (Waterfall) obj);
            case 1: {
                StringBuilder sb = new StringBuilder("onVideoLoadSuccess creativeId ");
                RewardedBidderCustomAdapter adapter = (RewardedBidderCustomAdapter) subject;
                BaseAdHandler baseAdHandler = adapter.bidHandler;
                // bidHandler may be null. Each read is checked on its own, and a null is appended
                // as the text "null", so a missing handler gives "onVideoLoadSuccess creativeId
                // null requestId: null for <ids>".
                StringBuilder builder = sb.append(baseAdHandler != null ? baseAdHandler.getCreativeIdWithUnitId() : null)
                    .append(" requestId: ");
                BaseAdHandler requestHandler = adapter.bidHandler;
                return builder.append(requestHandler != null ? requestHandler.getRequestId() : null).append(" for ")
                    .append((MBridgeIds) obj)
                    .toString();
            }
            case 2:
                return InterstitialAds.showWithAdSpaceMessage((String) subject, (String) obj);
            default: {
                h0_2 serializer = (h0_2) subject;
                // Calling getClass() throws NullPointerException right here if subject is null,
                // before the enum array is read.
                serializer.getClass();
                Enum[] values = serializer.a;
                // The g0_2 gets the String from second and the number of enum constants, so an
                // empty array produces one on which j is never called.
                z1_2 descriptor = new g0_2((String) obj, values.length);
                // Each constant is passed to j by its name(), in array order, together with false.
                for (Enum value : values) {
                    descriptor.j(value.name(), false);
                }
                return descriptor;
            }
        }
    }
}
