/*
 * Wraps one receiver and a kind and, on invoke(), casts the receiver and returns a message or
 * value from one of ten branches, covering impression tracking, native autorefresh, waterfall
 * results, text built from adapter fields and developer settings errors. Only the branch matching
 * kind runs, so the receiver type must agree with that kind; a mismatch throws ClassCastException
 * at invoke() time rather than at construction.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import androidx.compose.runtime.MutableState;

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.native_.NativeAd;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActionLogs;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter;
import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2$c$a$a;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;

import kotlin.jvm.functions.Function0;

// Deferred call; kind selects which target invoke() runs.
public final class BannerLogAction implements Function0<Object> {
    /**
     * Values 0 to 8 are explicit branches; any other value, such as 9 or -1, treats the receiver
     * as an Exception.
     */
    public final int kind;
    public final Object receiver;

    public BannerLogAction(final Object receiver, final int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ImpressionTracker3.startTrackingLogMessage((ViewabilityConfiguration) this.receiver);
            }
            case 1: {
                return NativeAutorefreshManager.autorefreshSuccessLogMessage((NativeAd) this.receiver);
            }
            case 2: {
                return WaterfallActionLogs.resultLogMessage((Either) this.receiver);
            }
            case 3: {
                // Concatenates the adapter's params.placement, so the message reads "Banner call
                // load placement " followed by that value.
                return "Banner call load placement " + ((FacebookBannerAdapter) this.receiver).params.placement;
            }
            case 4: {
                return "onUserLeftApplication placementId:" + ((InMobiBannerAdapter) this.receiver).loadParams.placement;
            }
            case 5: {
                // Concatenation calls toString() on the LevelPlayAdInfo, so the message text
                // depends on that class's toString.
                return "#Rewarded onAdLoaded: " + ((LevelPlayAdInfo) this.receiver);
            }
            case 6: {
                return MolocoExtensionsKt.describeAdError((MolocoAdError) this.receiver);
            }
            case 7: {
                PlacementsInUse<UnityFullscreenAdapter> placementsInUse = UnityFullscreenAdapter.placementsInUse;
                // Yields "createAdLoadOptions: " followed by the adapter's objectId.
                return "createAdLoadOptions: " + ((UnityFullscreenAdapter) this.receiver).objectId;
            }
            case 8: {
                return b_2$c$a$a.a((MutableState) this.receiver);
            }
            default: {
                return DeveloperSettingsHelper.buildAdInspectorErrorMessage((Exception) this.receiver);
            }
        }
    }
}
