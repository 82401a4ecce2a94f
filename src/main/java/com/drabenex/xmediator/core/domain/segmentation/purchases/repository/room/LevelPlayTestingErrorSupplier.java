/*
 * Builds one of two error messages from a captured exception when invoked. Kind 0 asks
 * RoomPurchaseRepository for its lifetime report error text. Any other kind asks
 * TestingTool.LevelPlayTestingTool for its failure text.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import kotlin.jvm.functions.Function0;

public final class LevelPlayTestingErrorSupplier implements Function0 {
    public final int kind;
    public final Exception exception;

    public LevelPlayTestingErrorSupplier(int kind, Exception exception) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches the repository message. Every other value, negative ones included,
        // goes to LevelPlayTestingTool.
        switch (this.kind) {
            case 0:
                return RoomPurchaseRepository.lifetimeReportErrorMessage(this.exception);
            default:
                return TestingTool.LevelPlayTestingTool.failureMessage(this.exception);
        }
    }
}
