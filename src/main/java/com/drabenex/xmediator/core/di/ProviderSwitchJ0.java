/*
 * Function0 that selects by the id fixed at construction: 0 returns the crash reporter, 1 a
 * banner-shown message, 2 a fixed interstitial string, 3 and 4 values from c_2 and
 * DeveloperSettingsHelper, and any other id the toolbar button's noOp value.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.banner.BannerMessages;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchJ0 implements Function0<Object> {
  /**
   * Any int is accepted; there is no range check.
   */
  public final int switchingId;

  public ProviderSwitchJ0(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideCrashReporter();
      case 1:
        return BannerMessages.showedMessage();
      case 2:
        return "Interstitial biddable ad view is not ready.";
      case 3:
        return c_2.b();
      case 4:
        return DeveloperSettingsHelper.adInspectorOpenedMessage();
    }
    // Fallback for every id outside 0 to 4.
    return X3MToolbar.Button.noOp();
  }
}
