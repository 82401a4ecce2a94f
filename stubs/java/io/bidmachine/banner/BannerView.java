// Stand-in for the BidMachine SDK's banner view: it loads from a request that won its auction and
// then holds a plain banner naming the size; attaching it counts as its impression, a tap as a
// click.
package io.bidmachine.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.bidmachine.utils.BMError;
import standin.ads.AdScreen;

public class BannerView extends FrameLayout {
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (getChildCount() > 0 && listener != null) listener.onAdImpression(BannerView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        setOnClickListener(v -> {
            if (getChildCount() > 0 && listener != null) listener.onAdClicked(this);
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(BannerRequest request) {
        AdScreen.post(() -> {
            if (request.getAuctionResult() == null) {
                if (listener != null) listener.onAdLoadFailed(this, new BMError(BMError.NOT_LOADED, "Request has no auction result"));
                return;
            }
            removeAllViews();
            addView(AdScreen.bannerContent(getContext(), "BidMachine banner " + request.getSize().name()));
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
