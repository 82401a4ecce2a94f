/*
 * Nine deferred computations sit behind one Function0 keyed by a case index from the constructor.
 * invoke() casts the target for the chosen case. It then either delegates to a static helper or
 * builds a log string from values read at that moment.
 */
package androidx.room;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.AdValue;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

public final class p_2 implements Function0 {

    public final int a;

    public final Object b;

    public p_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) this.b);
            case 1:
                return com.drabenex.xmediator.core.domain.banner.i.a((AdapterLoadError) this.b);
            case 2:
                return com.drabenex.xmediator.core.domain.tracking.adopportunity.i.a((com.drabenex.xmediator.core.domain.tracking.adopportunity.i) this.b);
            case 3:
                AdValue adValue = (AdValue) this.b;
                // valueMicros is in millionths of the currency unit, so 1500000 with currency
                // "USD" is 1.5 dollars. precisionType is printed as its raw int.
                return "onPaidEvent: currencyCode=" + adValue.getCurrencyCode() + ", precisionType=" + adValue.getPrecisionType() + ", valueMicros=" + adValue.getValueMicros();
            case 4:
                // The leading "~" is part of the message text.
                return "~Banner onAdExpanded: " + ((LevelPlayAdInfo) this.b);
            case 5:
                return "onLoadSuccess: " + ((MBridgeIds) this.b);
            case 6:
                BMError error = (BMError) this.b;
                // Code and message are joined with "-" without spaces, so code 3 with message "x"
                // gives "onRequestFailed: 3-x".
                return "onRequestFailed: " + error.getCode() + "-" + error.getMessage();
            case 7:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2.e((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e_2) this.b);
            default:
                // Any index above 7 lands here, and the target must be an InitSettings.
                return XMediatorAds.b((InitSettings) this.b);
        }
    }
}
