/*
 * Defers building a log string until invoke runs, so nothing is formatted unless the supplier is
 * called; each instance is fixed to one kind and one payload at construction.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u_2;

import kotlin.jvm.functions.Function0;

// Builds one of several log messages; kind selects the message built from payload.
public final class SettingsLogSupplier implements Function0 {
    public final int kind;

    public final Object payload;

    /**
     * The argument order is payload then kind, the reverse of the field order.
     */
    public SettingsLogSupplier(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The payload must have the type its kind expects, or the cast throws ClassCastException
        // when invoke runs, not when the supplier is built.
        switch (this.kind) {
            case 0:
                return LogFormatter.describeSettings((SettingsSnapshot) this.payload);
            case 1:
                return BatchNotifierServiceDefault.batchErrorMessage((Exception) this.payload);
            case 2: {
                TalneTixAdInfo result = (TalneTixAdInfo)this.payload;
                // A null payload fails here with NullPointerException, while in kind 3 string
                // concatenation turns null into the text "null".
                return "onAdBlocked: " + result.getMediation() + " : " + result.getAdUnitId();
            }
            case 3:
                return "onVideoAdClicked: " + (MBridgeIds) this.payload;
            case 4: {
                StackInterstitialBidderAdapter stackInterstitialBidderAdapter = (StackInterstitialBidderAdapter)this.payload;
                return "onRequestExpired: " + stackInterstitialBidderAdapter.bidSlot
                        .getBidID() + "-" + stackInterstitialBidderAdapter.bidSlot.getBidType();
            }
            case 5:
                return u_2.b((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2) this.payload);
            // Every kind other than 0 to 5, negatives included, lands here and treats payload as
            // the linear e_2 type.
            default:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2 linearRenderer =
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2)this.payload;
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2.f(linearRenderer);
        }
    }
}
