// Stand-in for the Adapty paywall UI SDK: the view a paywall is drawn in. No store is here, so it
// shows plain rows (one per product, restore, close) and hands their taps to the event listener;
// a purchase fails and a restore hands on the current profile (no access level), as billing
// answers unpaid.
package com.adapty.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener;
import com.adapty.utils.AdaptyResult;

import java.util.List;

public class AdaptyPaywallView extends FrameLayout {
    public AdaptyPaywallView(Context context) {
        super(context);
    }

    public AdaptyPaywallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPaywall(AdaptyUI.LocalizedViewConfiguration viewConfig, List<AdaptyPaywallProduct> products,
                            AdaptyUiDefaultEventListener eventListener) {
        removeAllViews();
        Context context = getContext();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (AdaptyPaywallProduct product : products) {
            rows.addView(row(context, product.getLocalizedTitle(), () -> {
                eventListener.onPurchaseStarted(product, context);
                eventListener.onPurchaseFailure(new AdaptyError(AdaptyError.BILLING_UNAVAILABLE,
                        "no store for " + product.getVendorProductId()), product, context);
            }));
        }
        rows.addView(row(context, "Restore", () -> {
            eventListener.onRestoreStarted(context);
            Adapty.getProfile(result -> {
                if (result instanceof AdaptyResult.Success) {
                    eventListener.onRestoreSuccess(((AdaptyResult.Success<AdaptyProfile>) result).getValue(), context);
                }
            });
        }));
        rows.addView(row(context, "Close", () -> eventListener.onActionPerformed(AdaptyUI.Action.Close.INSTANCE, context)));
        addView(rows);
    }

    private static Button row(Context context, String text, Runnable onTap) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> onTap.run());
        return button;
    }
}
