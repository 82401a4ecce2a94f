/*
 * Defers building a log message from two captured objects until invoke runs. Kind 0 joins a
 * rewarded ad's description with the blocked ad unit id. Kind 1 formats a Google load error
 * together with the interstitial adapter's load parameters. Any other kind reports a LevelPlay
 * display failure with its ad info.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdCallbacksKt;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class DeferredAdBlockedLogMessage implements Function0 {
  public final int kind;
  public final Object first;
  public final Object second;

  @Override
  public final Object invoke() {
    Object second = this.second;
    Object first = this.first;
    // The order matters: first and second are cast differently in each branch, so constructing
    // with a kind and a pair of objects that do not match throws ClassCastException.
    switch (this.kind) {
      case 0:
        Object registry = AppLovinRewardedAd.registry;
        return ((AppLovinRewardedAd) first).describe() + " onAdBlocked for adUnit: " + ((TalneTixAdInfo) second).getAdUnitId();
      case 1:
        return GoogleAdCallbacksKt.formatLoadError((LoadAdError) first, ((GoogleAdsInterstitialAdapter) second).loadParams);
      default:
        return "#Rewarded onAdDisplayFailed: " + ((LevelPlayAdError) first) + " - " + ((LevelPlayAdInfo) second);
    }
  }

  public DeferredAdBlockedLogMessage(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }
}
