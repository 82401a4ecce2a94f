/*
 * Produces the log line for a banner ad that sent the user out of the app, reading the ad's zone
 * id when invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class BannerLeftApplicationMessage implements Function0 {
  public final AppLovinBannerAdapter banner;
  public final AppLovinAd ad;

  @Override
  public final Object invoke() {
    // Calling getClass throws NullPointerException if banner is null, before any text is built.
    this.banner.getClass();
    return "Banner adLeftApplication zoneId: " + this.ad.getZoneId();
  }

  public BannerLeftApplicationMessage(AppLovinBannerAdapter appLovinBannerAdapter, AppLovinAd appLovinAd) {
    this.banner = appLovinBannerAdapter;
    this.ad = appLovinAd;
  }
}
