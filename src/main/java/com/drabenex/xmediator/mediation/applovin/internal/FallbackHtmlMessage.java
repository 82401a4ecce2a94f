/*
 * Builds the log line for a fallback HTML creative: the ad id, the length of the HTML held in the
 * ad info, and the creative type it was classified as.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class FallbackHtmlMessage implements Function0 {
  public final String adId;
  public final AppLovinWebViewDetector.MaxAdInfo html;
  public final CreativeType classified;

  @Override
  public final Object invoke() {
    Object obj = AppLovinWebViewDetector.lifecycleCallbacks;
    // html.html must be non-null, or the call to length() throws NullPointerException while the
    // message is being built.
    return this.adId + " - Fallback HTML length=" + this.html.html.length() + " classified=" + this.classified;
  }

  public FallbackHtmlMessage(String str, AppLovinWebViewDetector.MaxAdInfo maxAdInfo, CreativeType creativeType) {
    this.adId = str;
    this.html = maxAdInfo;
    this.classified = creativeType;
  }
}
