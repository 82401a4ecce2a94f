/*
 * Function0 choosing by the id fixed at construction: 0 returns the consent repository, 1 a Moloco
 * SDK value, and any other id the EventViewerDetailViewModel no-events message.
 */
package com.drabenex.xmediator.core.di;

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailViewModel;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchF1 implements Function0<Object> {
  /**
   * Final and never checked, so the branch is decided once per instance.
   */
  public final int switchingId;

  public ProviderSwitchF1(int switchingId) {
    this.switchingId = switchingId;
  }

  @Override
  public final Object invoke() {
    switch (this.switchingId) {
      case 0:
        return DependencyContainer.provideConsentRepository();
      case 1:
        return com.moloco.sdk.service_locator.a_2.k.g();
    }
    // Fallback for all ids other than 0 and 1.
    return EventViewerDetailViewModel.noEventsMessage();
  }
}
