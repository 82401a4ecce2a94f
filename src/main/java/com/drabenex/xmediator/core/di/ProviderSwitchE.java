/*
 * Function0 that maps the id fixed at construction to one value: 0 and 1 come from
 * DependencyContainer, 2 is a waterfall message, 3 builds a text from the Google Mobile Ads
 * adapter status map, 4 and 7 or above are fixed strings, and 5 and 6 call Crashlytics and
 * ABTestActivity.Companion.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallMessages;
import com.drabenex.xmediator.mediation.google_ads.internal.SingleInit;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ProviderSwitchE implements Function0<Object> {
  /**
   * Final and unchecked; negative ids and ids above 6 fall to the last return.
   */
  public final int switchingId;

  public ProviderSwitchE(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideCrashService();
      case 1:
        return DependencyContainer.provideOneShakeDetector();
      case 2:
        return WaterfallMessages.postbidFillNullLoadableMessage();
      case 3:
        {
          // Reading this static field makes the JVM initialize SingleInit, if it is not already
          // initialized, before the status text is built.
          SingleInit singleInit = SingleInit.instance;
          // Prefix that comes before the listed adapter states in the returned text.
          StringBuilder builder = new StringBuilder("Mediation initialization status map: ");
          InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
          Map<String, AdapterStatus> adapterStatusMap;
          Iterable iterable;
          // Both the status and its map must be non-null for the entries to be listed; if either
          // is null, the fallback iterable from l0_2 is used instead and the list is never built.
          if (initializationStatus != null
              && (adapterStatusMap = initializationStatus.getAdapterStatusMap()) != null) {
            // Sized up front to the map's entry count, since exactly one string is added per
            // entry.
            ArrayList list = new ArrayList<>(adapterStatusMap.size());
            iterable = list;
            for (Map.Entry entry : adapterStatusMap.entrySet()) {
              // Each entry becomes key, "=" and the adapter's initialization state, so an adapter
              // keyed "x" in state READY gives "x=READY".
              list.add((String) entry.getKey() + "="
                  + ((AdapterStatus) entry.getValue()).getInitializationState());
            }
          } else {
            iterable = kotlin.collections.l0_2.a;
          }
          // The iterable goes to CollectionsKt.f0 with ",", "[" and "]" as arguments, and its
          // result is appended after the prefix to form the returned string.
          return builder.append(CollectionsKt.f0(iterable, ",", "[", "]", null, 56)).toString();
        }
      case 4:
        return "IronSource SDK init success";
      case 5:
        return CrashlyticsWorkers.Companion.c();
      case 6:
        return ABTestActivity.Companion.createLogMessage();
    }
    // Returned for every id outside 0 to 6.
    return "Empty monitor for unsupported app open";
  }
}
