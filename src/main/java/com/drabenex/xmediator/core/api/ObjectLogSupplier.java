/*
 * Defers log text for banners, fullscreen clicks, ad callbacks, initialization errors and type
 * lookups until invoke is called. Each instance holds a fixed case number and one captured object
 * that is cast per branch. Two branches differ from the rest: case 2 accepts a null object, and
 * the default returns a type classifier instead of a string.
 */
package com.drabenex.xmediator.core.api;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;
import com.facebook.ads.AudienceNetworkAds;
import com.moloco.sdk.internal.MolocoLogger;
import com.vungle.ads.BaseAd;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

// Runs one of several captured-object lambdas, selected by case index.
public final class ObjectLogSupplier implements Function0 {
    public final int caseIndex;
    public final Object captured;

    public ObjectLogSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return Banner.describeAdapterMismatch((BannerAdapter) this.captured);
            case 1:
                return Fullscreen.ShowListenerAdapter.clickedLogMessage((Fullscreen.ShowListenerAdapter) this.captured);
            case 2:
                // The null check means a null ad gives "adClicked zoneId: null" instead of
                // throwing.
                return "adClicked zoneId: " + (this.captured != null ? ((AppLovinAd) this.captured).getZoneId() : null);
            case 3:
                // The captured result appears twice: once through getMessage and once through its
                // own string conversion, followed by a period.
                return "Initialization: error " + ((AudienceNetworkAds.InitResult) this.captured).getMessage() + " " + this.captured + ".";
            case 4:
                return "MintegralRewardedAdapter#onShowed unitId: " + ((MintegralRewardedAdapter) this.captured).loadParams.unitId;
            case 5:
                return "Rewarded.OnAdRewarded for: " + ((BaseAd) this.captured).getPlacementId();
            case 6:
                return MolocoLogger.b_2.a((MolocoLogger.b_2) this.captured);
            default:
                // Expects a non-empty list whose first element is a KType; an empty list makes
                // get(0) throw IndexOutOfBoundsException, and the result is a classifier, not
                // text.
                return ((KType) ((List) this.captured).get(0)).getClassifier();
        }
    }
}
