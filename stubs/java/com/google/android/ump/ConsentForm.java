// Stand-in for Google's User Messaging Platform (UMP) SDK: a loaded consent form. No form is drawn:
// showing it records the user's answer as given and reports the dismissal on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;
    private boolean shown;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        FormError error = null;
        if (shown) {
            error = new FormError(3, "The consent form has already been shown.");
        } else if (activity == null || activity.isFinishing()) {
            error = new FormError(1, "The activity is not available.");
        } else {
            shown = true;
            information.recordObtained();
        }
        final FormError result = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(result));
    }
}
