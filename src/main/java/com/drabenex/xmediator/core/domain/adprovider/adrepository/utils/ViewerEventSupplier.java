/*
 * Defers one of three computations until invoke, selected by kind and fed the two stored objects:
 * a CacheExecutor failure text, a purchases-session error message, or a ViewerEventView date
 * update.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView;

import kotlin.jvm.functions.Function0;

public final class ViewerEventSupplier implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are untyped, and the types they need are fixed by kind. A mismatch only
     * surfaces as ClassCastException inside invoke.
     */
    public ViewerEventSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object subject = this.first;
        switch (i) {
            case 0:
                // The nested Function0 is passed along to taggedFailure, not invoked here.
                return CacheExecutor.taggedFailure((String) subject, (Function0) obj);
            case 1:
                return PurchasesRepository.reportForSessionErrorMessage((String) subject, (Exception) obj);
            default:
                // Kinds 2 and up, and any negative kind, all reach this branch.
                return ViewerEventView.updateDate((ViewerEventView) subject, (ViewerEventUI) obj);
        }
    }
}
