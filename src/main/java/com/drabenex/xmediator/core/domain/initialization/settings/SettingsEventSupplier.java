/*
 * Lazily produces an event log string for one fixed kind and payload; the text is built only when
 * invoke runs, and each call builds it again.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchResult;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostPinger;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Builds one of several log messages; kind selects the message built from payload.
public final class SettingsEventSupplier implements Function0 {
    public final int kind;

    public final Object payload;

    public SettingsEventSupplier(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Payload type is tied to kind: 0 expects SettingsSnapshot, 1 BatchResult, 2 String, 3
        // MaxBannerAd, 4 LevelPlayAdInfo, 5 MBridgeIds, 6 StackVideoBidderAdapter and any other a
        // List; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return LogFormatter.describeEvent((SettingsSnapshot) this.payload);
            case 1:
                return BatchNotifierServiceDefault.appendingMessage((BatchResult) this.payload);
            case 2:
                return HostPinger.pingingMessage((String) this.payload);
            case 3:
                return ((MaxBannerAd) this.payload).describe() + " - start autorefresh";
            case 4:
                // Kinds 4 and 5 only concatenate, so a null payload prints as "null"; kinds 3 and
                // 6 dereference it and throw NullPointerException instead.
                return "~Banner onAdDisplayed: " + (LevelPlayAdInfo) this.payload;
            case 5:
                return "onEndcardShow: " + (MBridgeIds) this.payload;
            case 6:
                StackVideoBidderAdapter stackVideoBidderAdapter = (StackVideoBidderAdapter)this.payload;
                // The bid ID and the bid type are joined by a hyphen after the prefix.
                return "onRequestExpired: " + stackVideoBidderAdapter.bidSlot
                        .getBidID() + "-" + stackVideoBidderAdapter.bidSlot.getBidType();
            // Kind 7, any larger kind and any negative kind all fall through to this List branch.
            default:
                return IntegrationReportAdapter.describeItems((List) this.payload);
        }
    }
}
