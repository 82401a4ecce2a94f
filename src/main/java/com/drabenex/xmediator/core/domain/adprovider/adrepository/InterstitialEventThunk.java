/*
 * Defers building one of ten log texts until invoke runs, reading the single stored value as the
 * type its kind expects. Branches cover cache requests, settings errors, batch notifier sleep,
 * host-switch ping failures and several ad network callbacks, so one class serves many unrelated
 * call sites.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest;
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsErrorMessages;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostCoroutine;
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class InterstitialEventThunk implements Function0 {
    public final int kind;
    public final Object value;

    public InterstitialEventThunk(final Object value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 8 have fixed branches. Any other value, negative ones included, reaches the
        // last branch, and a value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return "getAd: " + ((AdRequest) this.value);
            case 1:
                return SettingsErrorMessages.errorMessage((Exception) this.value);
            case 2:
                return BatchNotifierServiceDefault.sleepingMessage((com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault) this.value);
            case 3:
                return SwitchHostCoroutine.pingExceptionMessage((IOException) this.value);
            case 4:
                return ((ApplovinNativeAdapter) this.value).buildLogMessage("Clicked");
            case 5:
                return ((AppOpenAdapter2) this.value).bidDescription() + " onAdClicked";
            case 6:
                final AdValue adValue = (AdValue) this.value;
                // valueMicros is the amount in millionths of the currency unit, so 1500000 with
                // currency USD means 1.5 dollars. It is printed raw, not converted.
                return "onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros();
            case 7:
                return GoogleAdCallbacksKt.describeLoaded(((InterstitialAd) this.value).getResponseInfo());
            case 8:
                // The ad info is concatenated through its toString.
                return "~Banner onAdLoaded: " + ((LevelPlayAdInfo) this.value);
            default:
                // Reached for kind 9 and for every kind outside 0 to 8.
                return com.moloco.sdk.internal.services.i.a((com.moloco.sdk.internal.services.i) this.value);
        }
    }
}
