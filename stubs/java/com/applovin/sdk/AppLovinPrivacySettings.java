// Stand-in for the AppLovin SDK: the user's privacy choices, kept in the app's shared preferences.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    private static android.content.SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        store(context).edit().putBoolean("has_user_consent", hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return store(context).getBoolean("has_user_consent", false);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        store(context).edit().putBoolean("do_not_sell", doNotSell).apply();
    }

    public static boolean isDoNotSell(Context context) {
        return store(context).getBoolean("do_not_sell", false);
    }
}
