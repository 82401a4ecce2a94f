/*
 * Starts the UMP consent flow for a suspended caller. Given the caller's continuation, it asks UMP
 * to load and show the consent form if one is required, and hands UMP a
 * GoogleConsentFormDismissListener that later resumes that same continuation.
 */
package com.drabenex.xmediator.mediation.google_ads;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.cmp.CMPError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoogleConsentFormLoader implements Function1<SafeContinuation<Either<CMPError, Unit>>, Unit> {
    /**
     * The activity the consent form is presented on.
     */
    public final Activity activity;
    public final XMediatorGoogleUMPCMPProvider cmpProvider;

    public GoogleConsentFormLoader(Activity activity, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider) {
        this.activity = activity;
        this.cmpProvider = xMediatorGoogleUMPCMPProvider;
    }

    @Override
    public final Unit invoke(SafeContinuation<Either<CMPError, Unit>> safeContinuation) {
        GoogleConsentFormDismissListener googleConsentFormDismissListener = new GoogleConsentFormDismissListener(safeContinuation, this.cmpProvider);
        // UMP calls the dismiss listener even when no form is required, so the continuation is
        // resumed in either case.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, googleConsentFormDismissListener);
        // Returns at once; the consent outcome arrives later through the continuation, not through
        // this return value.
        return Unit.INSTANCE;
    }
}
