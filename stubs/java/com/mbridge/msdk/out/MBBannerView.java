// Stand-in for the Mintegral (MBridge) SDK banner view: a load (waterfall or from a bid token)
// fills it with a plain view naming the unit and size, then logs the impression; a tap is a click.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.UUID;

import standin.ads.AdScreen;

public class MBBannerView extends FrameLayout {
    private BannerSize size = new BannerSize(BannerSize.SMART_TYPE, 0, 0);
    private String placementId;
    private String unitId;
    private BannerAdWithCodeListener listener;
    private String requestId;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdWithCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadWith(null);
    }

    public void loadFromBid(String bidToken) {
        loadWith(bidToken == null ? "" : bidToken);
    }

    private void loadWith(String bidToken) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId, bidToken);
        AdScreen.post(() -> {
            if (released || listener == null) {
                return;
            }
            // In this stub, fill is decided locally from the unit id and a non-blank bid token,
            // and every failure gives code 3; the real SDK requests the ad from its servers.
            if (!AdScreen.hasFill(unitId) || (bidToken != null && bidToken.trim().isEmpty())) {
                listener.onLoadFailedWithCode(ids, 3, "EXCEPTION_RETURN_EMPTY");
                return;
            }
            requestId = UUID.randomUUID().toString();
            removeAllViews();
            TextView content = AdScreen.bannerContent(getContext(),
                    "Mintegral banner " + size.getWidth() + "x" + size.getHeight() + " " + unitId);
            content.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ids);
            });
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }

    public String getCreativeIdWithUnitId() {
        return requestId == null ? null : unitId + "_" + requestId.substring(0, 8);
    }

    public void release() {
        released = true;
        listener = null;
        removeAllViews();
    }
}
