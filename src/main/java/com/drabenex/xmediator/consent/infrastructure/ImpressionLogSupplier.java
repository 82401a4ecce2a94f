/*
 * A deferred log builder that keeps one target object and an integer kind, and in invoke casts the
 * target to the type that kind expects to build a message. The kinds cover consent string reports,
 * refresh and app-exit records, ad-network impression callbacks and show or error descriptions,
 * several of which delegate to static formatters. Kind 8 or any higher value reaches the default
 * branch, which passes the target to a helper of its own type.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.domain.banner.RefreshInterval;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitRecord;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitLogMessages;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.google.android.gms.ads.AdError;
import com.moloco.sdk.publisher.MolocoAdError;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import kotlin.jvm.functions.Function0;

public final class ImpressionLogSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ImpressionLogSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConsentStringUtils.concatStrings("Inform last ACString: ", (String) this.target);
            case 1:
                return NativeAutorefreshManager.configureLogMessage((RefreshInterval) this.target);
            case 2:
                return AppExitLogMessages.recordMessage((AppExitRecord) this.target);
            case 3:
                // The placement id is read through the adapter's params field, so a null params
                // throws NullPointerException here at invoke time.
                return "Banner onLoggingImpression placement " + ((FacebookBannerAdapter) this.target).params.placementId;
            case 4:
                return GoogleAdCallbacksKt.formatShowError((AdError) this.target);
            case 5:
                return "onImpressionRecorded placementId:" + ((InMobiBannerAdapter) this.target).loadParams.placementId;
            case 6:
                // The impression data is appended through its toString, giving "#Rewarded
                // onAdImpression: " followed by that text.
                return "#Rewarded onAdImpression: " + ((LevelPlayImpressionData) this.target);
            case 7:
                return MolocoExtensionsKt.describeAdError((MolocoAdError) this.target);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2) this.target);
        }
    }
}
