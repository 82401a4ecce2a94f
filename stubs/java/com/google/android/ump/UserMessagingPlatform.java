// Stand-in for Google's User Messaging Platform (UMP) SDK: entry points for the consent state and
// forms. A form is available only where consent applies (see ConsentInformation).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.get(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = ConsentInformation.get(context);
        Handler main = new Handler(Looper.getMainLooper());
        if (information.isConsentFormAvailable()) {
            // No form is downloaded: a form exists whenever the stored state says regulated,
            // whereas the UMP SDK fetches the form over the network.
            ConsentForm form = new ConsentForm(information);
            main.post(() -> onSuccess.onConsentFormLoadSuccess(form));
        } else {
            main.post(() -> onFailure.onConsentFormLoadFailure(new FormError(2, "No available form.")));
        }
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = ConsentInformation.get(activity);
        if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            new ConsentForm(information).show(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = ConsentInformation.get(activity);
        if (information.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new ConsentForm(information).show(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                    new FormError(2, "Privacy options form is not required.")));
        }
    }
}
