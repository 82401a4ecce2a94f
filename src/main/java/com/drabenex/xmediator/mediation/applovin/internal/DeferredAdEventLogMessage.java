/*
 * Formats one of five event log lines from two captured objects when invoke runs. The kind selects
 * both the branch and how first and second are cast, so a mismatched pair throws
 * ClassCastException. Kind 0 is a rewarded over-quota event, 1 an ad string request, 2 an ad close
 * with reward info, 3 a placement show error, and any other kind an ad analysis result.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.mibefen.sdk.engine.listeners.AdIncidentInfo;
import com.mibefen.sdk.engine.mediators.AdAnalysisResult;
import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.mediation.google_ads.internal.AdStringService;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.weldedor.android.xmediator.core.api.InterstitialAds;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class DeferredAdEventLogMessage implements Function0 {
  public final int kind;
  public final Object first;
  public final Object second;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        StringBuilder builder = new StringBuilder("Rewarded userOverQuota zoneId: ");
        AppLovinAd ad = (AppLovinAd) this.first;
        // A null ad prints its zone id as null instead of failing. The response map is appended
        // using its own string form.
        return builder.append(ad != null ? ad.getZoneId() : null).append(" response: ").append((Map) second).toString();
      case 1:
        // second must be a String here, because it is cast before being appended as the request
        // url.
        return ((AdStringService) this.first).adUnitId + " get adString with url " + ((String) second);
      case 2:
        return "onAdClose " + ((MBridgeIds) this.first) + " | rewardInfo: " + ((RewardInfo) second);
      case 3:
        return InterstitialAds.placementShowErrorMessage((String) this.first, (ShowError) second);
      default:
        return "onAdAnalyzed: " + ((AdAnalysisResult) this.first) + ", " + ((AdIncidentInfo) second);
    }
  }

  public DeferredAdEventLogMessage(int i, Object obj, Object obj2) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
  }
}
