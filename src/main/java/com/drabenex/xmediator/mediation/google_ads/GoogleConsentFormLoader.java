package com.drabenex.xmediator.mediation.google_ads;

import android.app.Activity;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoogleConsentFormLoader implements Function1 {
    public final Activity activity;
    public final XMediatorGoogleUMPCMPProvider cmpProvider;

    public GoogleConsentFormLoader(Activity activity, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider) {
        this.activity = activity;
        this.cmpProvider = xMediatorGoogleUMPCMPProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        SafeContinuation safeContinuation = (SafeContinuation) obj;
        GoogleConsentFormDismissListener googleConsentFormDismissListener = new GoogleConsentFormDismissListener(safeContinuation, this.cmpProvider);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, googleConsentFormDismissListener);
        return Unit.INSTANCE;
    }
}
