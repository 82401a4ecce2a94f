/*
 * Function0 that selects by the id fixed at construction: 0 and 1 return the mediation runner and
 * package manager service, 2 a waterfall message, 3 a fixed LevelPlay string, 4 and 5 values from
 * Crashlytics and a Moloco renderer class, and any other id a NativeAds log message.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallMessages;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayImpressionDataHandler;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.weldedor.android.xmediator.core.api.NativeAds;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchG implements Function0<Object> {
  /**
   * Set once in the constructor, so each instance always takes the same branch.
   */
  public final int switchingId;

  public ProviderSwitchG(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideMediationRunner();
      case 1:
        return DependencyContainer.providePackageManagerService();
      case 2:
        return WaterfallMessages.mainPhaseMatchedMessage();
      case 3:
        {
          // Reading INSTANCE makes the JVM initialize LevelPlayImpressionDataHandler, if it is not
          // already initialized, before the constant text is returned.
          LevelPlayImpressionDataHandler handler = LevelPlayImpressionDataHandler.INSTANCE;
          return "LevelPlayImpressionDataHandler - Impression will be handled by ad type";
        }
      case 4:
        return CrashlyticsWorkers.Companion.b();
      case 5:
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.m.a();
    }
    // Default for ids below 0 or above 5.
    return NativeAds.logMessage();
  }
}
