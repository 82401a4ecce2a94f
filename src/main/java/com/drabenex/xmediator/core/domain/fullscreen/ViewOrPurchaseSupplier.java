/*
 * Builds a message on demand from two stored objects, with id choosing the helper. Id 0 describes
 * a Fullscreen dismissal, and id 1 describes a purchase error from a repository and its exception.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import android.view.View;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRepository;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifier;
import com.moloco.sdk.internal.B;

import kotlin.jvm.functions.Function0;

public final class ViewOrPurchaseSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public ViewOrPurchaseSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                return Fullscreen.ShowListenerAdapter.dismissLogMessage((Fullscreen) first, (Fullscreen.ShowListenerAdapter) second);
            case 1:
                return PurchaseNotifier.purchaseErrorLogMessage((PurchaseRepository) first, (Exception) second);
            // Every id from 2 up casts first to View and second to B and passes both to B.a. A
            // mismatch throws only when invoke runs.
            default:
                return B.a((View) first, (B) second);
        }
    }
}
