// Stand-in for the Mintegral (MBridge) SDK ad handler base shared by the interstitial and rewarded
// handlers: the ids, a load (waterfall or from a bid token) that fills by unit id, a creative id
// per load, and the plain full-screen the ad shows as in the resumed activity.
package com.mbridge.msdk.out.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.UUID;

import standin.ads.AdScreen;

public abstract class BaseAdHandler {
    protected final String placementId;
    protected final String unitId;
    protected MBridgeIds ids;
    private String requestId;
    private boolean ready;

    protected BaseAdHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId, null);
        AdScreen.track(context);
    }

    public String getCreativeIdWithUnitId() {
        return requestId == null ? null : unitId + "_" + requestId.substring(0, 8);
    }

    public String getRequestId() {
        return requestId;
    }

    /** Posts the load answer for a waterfall load (bidToken null) or a load from a bid. */
    protected void startLoad(String bidToken, Runnable loaded, FailCallback failed) {
        ids = new MBridgeIds(placementId, unitId, bidToken);
        ready = false;
        AdScreen.post(() -> {
            if (!AdScreen.hasFill(unitId) || (bidToken != null && bidToken.trim().isEmpty())) {
                failed.onFail(ids, 3, "EXCEPTION_RETURN_EMPTY");
                return;
            }
            requestId = UUID.randomUUID().toString();
            ready = true;
            loaded.run();
        });
    }

    protected boolean ready() {
        return ready;
    }

    /** Shows in the resumed activity; false when none is there or nothing is loaded. */
    protected boolean present(String label, Runnable closed) {
        Activity activity = AdScreen.currentActivity();
        if (!ready || activity == null) {
            return false;
        }
        ready = false;
        return AdScreen.showFullScreen(activity, label, closed);
    }

    protected interface FailCallback {
        void onFail(MBridgeIds ids, int code, String message);
    }
}
