// Stand-in for the Adapty paywall UI SDK: the paywall view's event listener, each event doing
// nothing until overridden.
package com.adapty.ui.listeners;

import android.content.Context;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.ui.AdaptyUI;

public class AdaptyUiDefaultEventListener {
    public void onActionPerformed(AdaptyUI.Action action, Context context) {
    }

    public void onPurchaseStarted(AdaptyPaywallProduct product, Context context) {
    }

    public void onPurchaseFailure(AdaptyError error, AdaptyPaywallProduct product, Context context) {
    }

    public void onPurchaseFinished(AdaptyPurchaseResult purchaseResult, AdaptyPaywallProduct product, Context context) {
    }

    public void onRestoreStarted(Context context) {
    }

    public void onRestoreSuccess(AdaptyProfile profile, Context context) {
    }
}
