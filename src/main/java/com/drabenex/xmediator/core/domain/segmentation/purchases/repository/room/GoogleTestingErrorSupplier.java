/*
 * Builds one of two error messages from a captured exception when invoked. Kind 0 asks
 * RoomPurchaseRepository for its addPurchase error text. Any other kind asks
 * TestingTool.GoogleTestingTool for its ad inspector failure text.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import kotlin.jvm.functions.Function0;

public final class GoogleTestingErrorSupplier implements Function0 {
    public final int kind;
    public final Exception exception;

    public GoogleTestingErrorSupplier(int kind, Exception exception) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, negative ones included, takes the GoogleTestingTool branch.
        switch (this.kind) {
            case 0:
                return RoomPurchaseRepository.addPurchaseErrorMessage(this.exception);
            default:
                return TestingTool.GoogleTestingTool.adInspectorFailureMessage(this.exception);
        }
    }
}
