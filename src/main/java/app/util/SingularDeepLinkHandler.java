/*
 * Takes an incoming intent's data URI and reads its promo_code query parameter. When that value is
 * non-empty, it first saves the code to a private preferences file and then sends a referral event
 * with the code and the full URI. Each step logs its progress and catches its own exceptions. As a
 * result, a failure while storing does not stop tracking, and no exception ever reaches the
 * caller.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import app.revenue.SingularEventTracker;

import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Singular Deep Link Handler.
 *
 * Handles Singular Links that carry an influencer promo code:
 * the promo code is read from the URI query, stored locally
 * and tracked as a referral event.
 */
public final class SingularDeepLinkHandler {
    private static final String TAG = "SingularDeepLink";
    
    /**
     * All methods are static, so this instance holds no state and is not needed to call them.
     */
    @NotNull
    public static final SingularDeepLinkHandler INSTANCE = new SingularDeepLinkHandler();
    
    /**
     * Handle deep link from Singular Links.
     * 
     * @param activity The SplashActivity
     * @param intent The incoming intent
     */
    public static void handleDeepLink(@Nullable SplashActivity activity, @Nullable Intent intent) {
        // Only a null intent returns early. A missing data URI, or an absent or empty promo_code,
        // just logs and falls through.
        if (intent == null) {
            Log.d(TAG, "Intent is null, skipping deep link handling");
            return;
        }
        
        try {
            Log.d(TAG, "==================================================");
            Log.d(TAG, "Processing Singular Link intent");
            Log.d(TAG, "Intent action: " + intent.getAction());
            Log.d(TAG, "Intent data: " + intent.getData());
            
            Uri uri = intent.getData();
            if (uri != null) {
                Log.d(TAG, "Deep link URI: " + uri );
                Log.d(TAG, "URI host: " + uri.getHost());
                Log.d(TAG, "URI path: " + uri.getPath());
                Log.d(TAG, "URI query: " + uri.getQuery());
                
                // getQueryParameter returns the first decoded value. For example,
                // ?promo_code=ABC&promo_code=XYZ yields ABC.
                String promoCode = uri.getQueryParameter("promo_code");
                if (promoCode != null && !promoCode.isEmpty()) {
                    Log.d(TAG, "\ud83d\udccd Promo Code found in URI: " + promoCode);
                    
                    // Storing runs before tracking. Both are attempted whenever a code is present,
                    // since each helper swallows its own errors.
                    storePromoCode(activity, promoCode);
                    trackReferral(promoCode, uri);
                    
                    Log.d(TAG, "\u2705 Promo code processed successfully");
                } else {
                    Log.d(TAG, "\u26a0\ufe0f No promo code found in URI query parameters");
                }
            } else {
                Log.d(TAG, "\u26a0\ufe0f No deep link data in intent");
            }
            
            Log.d(TAG, "==================================================");
            
        } catch (Exception e) {
            Log.e(TAG, "Error handling Singular Link: " + e.getMessage(), e);
        }
    }
    
    /**
     * Overwrites any earlier code and records when it was saved, in epoch milliseconds. apply()
     * updates the in-memory preferences at once and writes to disk later. A null activity throws
     * inside the try and is only logged.
     */
    public static void storePromoCode(SplashActivity activity, String promoCode) {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("singular_deeplink_prefs", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putString("influencer_promo_code", promoCode);
                    editor.putLong("influencer_promo_code_timestamp", System.currentTimeMillis());
                    editor.apply();
                }
            }
            Log.d(TAG, "\ud83d\udcbe Promo code stored: " + promoCode);
        } catch (Exception e) {
            Log.e(TAG, "Error storing promo code: " + e.getMessage(), e);
        }
    }
    
    /**
     * Track the influencer referral to Singular.
     */
    public static void trackReferral(String promoCode, Uri deepLinkUri) {
        try {
            // The event payload holds the code, a fixed source value, the whole URI string and the
            // send time in epoch milliseconds.
            JSONObject data = new JSONObject();
            data.put("promo_code", promoCode);
            data.put("source", "singular_link");
            data.put("deeplink_url", deepLinkUri.toString());
            data.put("timestamp", System.currentTimeMillis());
            
            SingularEventTracker.trackEvent("influencer_referral", data);
            
            Log.d(TAG, "\ud83d\udcca Influencer referral event tracked to Singular");
        } catch (Exception e) {
            Log.e(TAG, "Error tracking influencer referral: " + e.getMessage(), e);
        }
    }
}
