/*
 * Produces a log string on demand from two stored objects, with id choosing the builder and the
 * casts. Ids 0 and 1 pass their objects to Fullscreen and ServerBidResolver helpers. Ids 2 and
 * above build InMobi and Mintegral text inline. The text is built only when invoke runs.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ServerBidResolver;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralBannerAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public StringSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Fullscreen.handleShowTimeout((Fullscreen) this.first, (LoadResultSource) this.second);
            case 1:
                ServerBidResolver serverBidResolver = (ServerBidResolver) this.first;
                return ServerBidResolver.successMessage(serverBidResolver, (BidInstance) this.second);
            case 2:
                long placementId = ((InMobiFullscreenAdapter) this.first).format.placementId;
                InMobiAdRequestStatus inMobiAdRequestStatus = (InMobiAdRequestStatus) this.second;
                // For example, placement 7 with status code X and message "m" gives
                // "onFailedToLoad placementId:7: with code X -> m".
                return "onFailedToLoad placementId:" + placementId + ": with code " + inMobiAdRequestStatus.getStatusCode() + " -> " + inMobiAdRequestStatus.getMessage();
            // Any id past 2 lands here. bannerView is read twice and each read is checked for
            // null, so a missing view adds the text "null" instead of throwing. For example, no
            // view gives "onLoadSuccessed creativeId null requestId: null for " followed by the
            // MBridgeIds text.
            default:
                StringBuilder sb = new StringBuilder("onLoadSuccessed creativeId ");
                MintegralBannerAdapter mintegralBannerAdapter = (MintegralBannerAdapter) this.first;
                MBBannerView mBBannerView = mintegralBannerAdapter.bannerView;
                sb.append(mBBannerView != null ? mBBannerView.getCreativeIdWithUnitId() : null);
                sb.append(" requestId: ");
                MBBannerView mBBannerView2 = mintegralBannerAdapter.bannerView;
                sb.append(mBBannerView2 != null ? mBBannerView2.getRequestId() : null);
                sb.append(" for ");
                sb.append((MBridgeIds) this.second);
                return sb.toString();
        }
    }
}
