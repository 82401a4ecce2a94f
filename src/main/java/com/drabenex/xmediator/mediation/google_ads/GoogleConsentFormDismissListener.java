/*
 * Resumes a suspended consent request when the UMP form is dismissed. It converts the nullable
 * FormError into an Either through the provider's instance formResultToEither and passes it to the
 * continuation. GoogleConsentFormLoader creates one for each load-and-show request.
 */
package com.drabenex.xmediator.mediation.google_ads;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class GoogleConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SafeContinuation continuation;
    public final XMediatorGoogleUMPCMPProvider provider;

    public GoogleConsentFormDismissListener(SafeContinuation safeContinuation, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider) {
        this.continuation = safeContinuation;
        this.provider = xMediatorGoogleUMPCMPProvider;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider = this.provider;
        // A null formError means the form closed without an error and must map to the success
        // side.
        Either formResultToEither = xMediatorGoogleUMPCMPProvider.formResultToEither(formError);
        this.continuation.resume(formResultToEither);
    }
}
