// Stand-in for the AppLovin SDK's zone rewarded ad: preloads the zone's ad through the ad service,
// shows it as a plain full-screen view, and on close verifies the reward, ends playback fully
// watched and reports hidden.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import standin.ads.AdScreen;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd loaded;

    public AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public boolean isAdReadyToDisplay() {
        return loaded != null;
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loaded = ad;
                if (listener != null) {
                    listener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    /**
     * The click listener is ignored in this stub, so taps on the ad are never reported as the real
     * SDK reports them.
     */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        boolean shown = AdScreen.showFullScreen(activity, "AppLovin rewarded", () -> {
            // The currency and amount are fixed here, whereas the real SDK takes them from the
            // server's reward validation response.
            Map<String, String> response = new HashMap<>();
            response.put("currency", "coins");
            response.put("amount", "1");
            if (rewardListener != null) {
                rewardListener.userRewardVerified(ad, response);
            }
            if (playbackListener != null) {
                playbackListener.videoPlaybackEnded(ad, 100.0, true);
            }
            if (displayListener != null) {
                displayListener.adHidden(ad);
            }
        });
        if (shown) {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
            if (playbackListener != null) {
                playbackListener.videoPlaybackBegan(ad);
            }
        }
    }
}
