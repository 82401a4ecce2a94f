package app.dispatch;

import com.drabenex.android.xmediator.device_properties.device.software.b_2;
import com.drabenex.xmediator.core.domain.waterfall.actions.D;
import com.drabenex.xmediator.mediation.applovin.internal.P;
import com.drabenex.xmediator.mediation.applovin.internal.Q;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

/**
 * Produces one of nine values, mostly log text, from a single captured object when invoke is
 * called, with kind picking the branch. Delegating branches return their helper's result. String
 * branches read the ad, error or value at invoke time, so the text reflects state then and not at
 * construction.
 */
public final class EventMessageFunction0 implements Function0 {
    public final int kind;
    public final Object receiver;

    public EventMessageFunction0(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        Object target = receiver;
        switch (kind) {
            case 0: {
                AdManagerInterstitialAd ad = (AdManagerInterstitialAd) target;
                // The listener that is returned is whatever the ad holds at the moment invoke
                // runs.
                return ad.getOnPaidEventListener();
            }
            case 1: {
                StringBuilder sb = new StringBuilder("Error retrieving webview info: ");
                // A fresh builder is created for each call, so the prefix never accumulates across
                // invocations.
                return b_2.a((Exception) target, sb);
            }
            case 2:
                return com.drabenex.xmediator.core.domain.core.c_2.b((com.drabenex.xmediator.core.domain.core.c_2) target);
            case 3:
                return D.b((com.drabenex.xmediator.core.domain.waterfall.entities.result.c_2.a_2) target);
            case 4:
                return com.drabenex.xmediator.core.infrastructure.datastore.n_2.d((String) target);
            case 5: {
                // Static read kept for its class initialization side effect.
                P<Q> registry = Q.m;
                // The result is whatever a() returns followed by " onAdDisplayed".
                return ((Q) target).a() + " onAdDisplayed";
            }
            case 6: {
                AdValue value = (AdValue) target;
                // The numbers are printed raw, so an amount of 1.5 units appears as
                // valueMicros=1500000 and the precision type as its int code.
                return "onPaidEvent: currencyCode=" + value.getCurrencyCode() + ", precisionType=" + value.getPrecisionType() + ", valueMicros=" + value.getValueMicros();
            }
            case 7:
                // The text after the prefix comes from the LevelPlayAdInfo toString.
                return "~Interstitial onAdLoaded: " + ((LevelPlayAdInfo) target);
            default: {
                BMError error = (BMError) target;
                // Code and message are joined with a hyphen, so code 3 with message "Timeout"
                // gives "onFailedToLoad: Rewarded 3-Timeout"; every kind from 8 upward lands here.
                return "onFailedToLoad: Rewarded " + error.getCode() + "-" + error.getMessage();
            }
        }
    }
}
