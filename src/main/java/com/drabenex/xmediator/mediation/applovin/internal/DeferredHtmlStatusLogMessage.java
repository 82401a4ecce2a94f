/*
 * Defers a log line keyed by ad id. Kind 0 says the ad's HTML is not available yet, and any other
 * kind uses the NativeAds resend-load message for that id.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class DeferredHtmlStatusLogMessage implements Function0 {
  public final int kind;
  public final String adId;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return android.support.v4.media.d_2.a(new StringBuilder(), adId, " - HTML not available yet");
      default:
        return NativeAds.resendLoadMessage(adId);
    }
  }

  public DeferredHtmlStatusLogMessage(String str, int i) {
    this.kind = i;
    this.adId = str;
  }
}
