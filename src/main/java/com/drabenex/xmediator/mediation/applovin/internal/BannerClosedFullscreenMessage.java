/*
 * Produces the log line for a banner ad closing its fullscreen view, reading the ad's zone id when
 * invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class BannerClosedFullscreenMessage implements Function0 {
  public final AppLovinBannerAdapter banner;
  public final AppLovinAd ad;

  @Override
  public final Object invoke() {
    // Calling getClass throws NullPointerException if banner is null.
    this.banner.getClass();
    return "Banner adClosedFullscreen zoneId: " + this.ad.getZoneId();
  }

  public BannerClosedFullscreenMessage(AppLovinBannerAdapter appLovinBannerAdapter, AppLovinAd appLovinAd) {
    this.banner = appLovinBannerAdapter;
    this.ad = appLovinAd;
  }
}
