/*
 * Formats one of four log lines only when invoke is called, with kind choosing both the branch and
 * the cast of value. Kind 0 reports a MaxAd's waterfall, 1 a MaxBannerAd expanding, 2 a blocked
 * ad's mediation and ad unit id, and any other kind an interstitial load error.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.unity3d.mediation.LevelPlayAdError;

import kotlin.jvm.functions.Function0;

public final class DeferredAdCallbackLogMessage implements Function0 {
  public final int kind;
  public final Object value;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return "Load: " + ((MaxAd) this.value).getWaterfall();
      case 1:
        return ((MaxBannerAd) this.value).describe() + " onAdExpanded";
      case 2:
        TalneTixAdInfo talneTixAdInfo = (TalneTixAdInfo) this.value;
        return "onAdBlocked: " + talneTixAdInfo.getMediation() + " : " + talneTixAdInfo.getAdUnitId();
      default:
        return "~Interstitial onAdLoadFailed: " + ((LevelPlayAdError) this.value);
    }
  }

  public DeferredAdCallbackLogMessage(Object obj, int i) {
    this.kind = i;
    this.value = obj;
  }
}
