/*
 * Holds the suspended state of PurchaseNotifierService.notify between resumptions. The caller
 * builds it with the service and its own continuation as parent. On resumption it stores the
 * delivered value and calls notify again with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseNotifierRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService", f = "PurchaseNotifierService.kt", l = {21,
        21, 23}, m = "notify")
public final class PurchaseNotifyContinuation extends ContinuationImpl {
    // L$0, L$1 and L$2 keep the service, the Purchase and the ApiPurchaseNotifierRepository alive
    // across a suspension, typed as declared.
    public PurchaseNotifierService L$0;
    public Purchase L$1;
    public ApiPurchaseNotifierRepository L$2;
    public int label;
    public Object result;
    // The service whose notify is re-entered on every resumption.
    public final PurchaseNotifierService service;

    public PurchaseNotifyContinuation(PurchaseNotifierService purchaseNotifierService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = purchaseNotifierService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering, so notify can tell a resumption through
        // this object apart from a fresh call that gets a new continuation.
        this.label |= Integer.MIN_VALUE;
        // The purchase argument is null here, so anything notify needs after a suspension has to
        // be read from this object's fields.
        return this.service.notify(null, this);
    }
}
