/*
 * Holds the suspended state of ApiPurchaseNotifierRepository.sendToApi. It keeps the repository, a
 * PurchaseRecord and two ints across a suspension. On resumption it records the delivered value
 * and re-enters sendToApi with itself.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseNotifierRepository", f = "ApiPurchaseNotifierRepository.kt", l = 25, m = "sendToApi")
public final class SendToApiContinuation extends ContinuationImpl {
    /**
     * L$0 and L$1 keep the repository and the PurchaseRecord, and I$0 and I$1 two ints, alive
     * between the steps of sendToApi.
     */
    public ApiPurchaseNotifierRepository L$0;
    public PurchaseRecord L$1;
    public int I$0;
    public int I$1;
    public final ApiPurchaseNotifierRepository service;

    public SendToApiContinuation(ApiPurchaseNotifierRepository apiPurchaseNotifierRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = apiPurchaseNotifierRepository;
    }

    public Object result;

    public int label;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label flags this call as a resumption through this object, as opposed to
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The record argument is null here, so sendToApi has to use L$1 rather than its parameter
        // when resuming.
        return this.service.sendToApi(null, this);
    }
}
