/*
 * Builds a log message only when invoke is called. The kind passed to the constructor picks both
 * the cast applied to value and the text returned.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.moloco.sdk.publisher.MolocoInitStatus;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class DeferredLogMessage implements Function0 {
  public final int kind;
  public final Object value;

  @Override
  public final Object invoke() {
    Object obj = this.value;
    // Kind 0 expects an AppLovinRewardedAd and 1 a LevelPlayAdInfo; any other kind falls to the
    // MolocoInitStatus branch, so a value of the wrong type throws ClassCastException.
    switch (this.kind) {
      case 0:
        Object value = AppLovinRewardedAd.registry;
        return ((AppLovinRewardedAd) obj).describe() + " already loaded";
      case 1:
        return "~Interstitial onAdClicked: " + ((LevelPlayAdInfo) obj);
      default:
        return "Initialization: error " + ((MolocoInitStatus) obj).getDescription();
    }
  }

  public DeferredLogMessage(Object obj, int i) {
    this.kind = i;
    this.value = obj;
  }
}
