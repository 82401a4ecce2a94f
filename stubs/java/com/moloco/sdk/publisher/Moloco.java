// Stand-in for the Moloco SDK entry point: initialize by app key (a blank key fails), a bid token
// made from the app key and mediation, ad objects created once initialized.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.util.Base64;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import standin.ads.AdScreen;

public final class Moloco {
    private static String appKey;
    private static Context appContext;

    private Moloco() {
    }

    public static void initialize(com.moloco.sdk.publisher.init.MolocoInitParams params,
                                  MolocoInitializationListener listener) {
        AdScreen.track(params.getAppContext());
        AdScreen.post(() -> {
            String key = params.getAppKey();
            if (key == null || key.trim().isEmpty()) {
                listener.onMolocoInitializationStatus(new MolocoInitStatus(Initialization.FAILURE,
                        MolocoAdError.ErrorType.SDK_INIT_ERROR, new IllegalArgumentException("Invalid app key")));
                return;
            }
            appKey = key;
            appContext = params.getAppContext().getApplicationContext();
            listener.onMolocoInitializationStatus(new MolocoInitStatus(Initialization.SUCCESS, null, null));
        });
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    public static String getBidRequestEndpoint() {
        return appKey == null ? null : "moloco-bid:" + appKey;
    }

    public static void getBidToken(MediationInfo mediationInfo, Context context, MolocoBidTokenListener listener) {
        AdScreen.post(() -> {
            if (appKey == null) {
                listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR);
            } else {
                // This stub builds the token locally by Base64-encoding the app key and mediation
                // name, whereas the Moloco SDK's bid token is not derived this way.
                String raw = "moloco:" + appKey + ":" + (mediationInfo == null ? "" : mediationInfo.getName());
                listener.onBidTokenResult(Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP), null);
            }
        });
    }

    public static void createInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                          Function2<? super InterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(callback, () -> new InterstitialAd(adUnitId));
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                                  Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(callback, () -> new RewardedInterstitialAd(adUnitId));
    }

    public static void createBanner(MediationInfo mediationInfo, String adUnitId, String watermark,
                                    Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(callback, () -> new Banner(appContext, adUnitId, "banner"));
    }

    public static void createBannerTablet(MediationInfo mediationInfo, String adUnitId, String watermark,
                                          Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(callback, () -> new Banner(appContext, adUnitId, "tablet banner"));
    }

    public static void createMREC(MediationInfo mediationInfo, String adUnitId, String watermark,
                                  Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(callback, () -> new Banner(appContext, adUnitId, "MREC"));
    }

    private interface Factory<T> {
        T make();
    }

    private static <T> void create(Function2<? super T, ? super MolocoAdError.AdCreateError, Unit> callback, Factory<T> factory) {
        AdScreen.post(() -> {
            if (appKey == null) {
                callback.invoke(null, MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED);
            } else {
                callback.invoke(factory.make(), null);
            }
        });
    }
}
