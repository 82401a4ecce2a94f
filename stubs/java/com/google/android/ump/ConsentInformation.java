// Stand-in for Google's User Messaging Platform (UMP) SDK: the consent state of this device. The
// state lives in the app's shared preferences. Whether consent is required is decided from the
// debug geography of the request, or else from the device locale's country (EEA, UK, CH).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final Set<String> REGULATED_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_REGULATED = "regulated";
    private static final String KEY_UNDER_AGE = "under_age";

    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    static ConsentInformation get(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || parameters == null) {
            main.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(1, "Invalid request.")));
            return;
        }
        boolean regulated = isRegulated(parameters.getConsentDebugSettings());
        int status = getConsentStatus();
        if (!regulated) {
            status = ConsentStatus.NOT_REQUIRED;
        } else if (status != ConsentStatus.OBTAINED) {
            status = ConsentStatus.REQUIRED;
        }
        store.edit()
                .putInt(KEY_STATUS, status)
                .putBoolean(KEY_REGULATED, regulated)
                .putBoolean(KEY_UNDER_AGE, parameters.isTagForUnderAgeOfConsent())
                .apply();
        main.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    private static boolean isRegulated(ConsentDebugSettings debugSettings) {
        int geography = debugSettings == null
                ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                : debugSettings.getDebugGeography();
        // Only the debug geography or the default locale's country decide here, whereas the UMP
        // SDK asks Google's servers whether consent applies.
        switch (geography) {
            case ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA:
            case ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE:
                return true;
            case ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA:
            case ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER:
                return false;
            default:
                return REGULATED_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
        }
    }

    public int getConsentStatus() {
        return store.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return store.getBoolean(KEY_REGULATED, false);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!store.contains(KEY_STATUS)) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return store.getBoolean(KEY_REGULATED, false)
                ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        store.edit().clear().apply();
    }

    void recordObtained() {
        store.edit().putInt(KEY_STATUS, ConsentStatus.OBTAINED).apply();
    }
}
