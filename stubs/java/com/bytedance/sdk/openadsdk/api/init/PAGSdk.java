// Stand-in for the Pangle SDK entry point: init by the config's app id (a blank id fails).
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import standin.ads.AdScreen;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static PAGConfig config;
    private static Context appContext;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig pagConfig, PAGInitCallback callback) {
        AdScreen.track(context);
        AdScreen.post(() -> {
            String appId = pagConfig.getAppId();
            if (appId == null || appId.trim().isEmpty()) {
                callback.fail(4000, "app id is empty");
            } else {
                config = pagConfig;
                appContext = context.getApplicationContext();
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    /** The context the SDK was started with, which its ad views are made in. */
    public static Context getContext() {
        return appContext;
    }

    public static PAGConfig getConfig() {
        return config;
    }
}
