/*
 * Lazily builds one of three log lines for an ad id. Kind 0 reports a fullscreen activity that was
 * already injected and is skipped, 1 reports the removal of a stored result, and any other kind
 * uses the NativeAds cannot-show message.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class DeferredAdResultLogMessage implements Function0 {
  public final int kind;
  public final String adId;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return android.support.v4.media.d_2.a(new StringBuilder(), adId, " - AppLovinFullscreenActivity already injected, skipping");
      case 1:
        return "Removing ad result for " + adId;
      default:
        return NativeAds.cannotShowMessage(adId);
    }
  }

  public DeferredAdResultLogMessage(String str, int i) {
    this.kind = i;
    this.adId = str;
  }
}
