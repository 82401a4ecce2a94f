// Stand-in for the AppLovin MAX SDK's native view binder: the app's ad layout and the ids of its
// asset views.
package com.applovin.mediation.nativeAds;

import android.view.View;

public final class MaxNativeAdViewBinder {
    final View mainView;
    final int titleId;
    final int bodyId;
    final int advertiserId;
    final int callToActionId;
    final int iconId;

    private MaxNativeAdViewBinder(Builder builder) {
        mainView = builder.mainView;
        titleId = builder.titleId;
        bodyId = builder.bodyId;
        advertiserId = builder.advertiserId;
        callToActionId = builder.callToActionId;
        iconId = builder.iconId;
    }

    public static final class Builder {
        private final View mainView;
        private int titleId;
        private int bodyId;
        private int advertiserId;
        private int callToActionId;
        private int iconId;

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public Builder setTitleTextViewId(int id) { titleId = id; return this; }
        public Builder setBodyTextViewId(int id) { bodyId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { advertiserId = id; return this; }
        public Builder setCallToActionButtonId(int id) { callToActionId = id; return this; }
        public Builder setIconImageViewId(int id) { iconId = id; return this; }
        /**
         * These three ignore the id here, so the view never fills those slots, while the SDK's
         * binder keeps each one for binding.
         */
        public Builder setStarRatingContentViewGroupId(int id) { return this; }
        public Builder setOptionsContentViewGroupId(int id) { return this; }
        public Builder setMediaContentViewGroupId(int id) { return this; }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
