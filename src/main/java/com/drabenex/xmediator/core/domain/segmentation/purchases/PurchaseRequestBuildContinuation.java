/*
 * Holds the suspended state of PurchaseRequestBuilder.build across its suspension points. Six
 * reference fields and two booleans keep the purchase, a string, app details, a tracking event and
 * user properties alive between steps. Each resumption stores the delivered value and re-enters
 * build with this object.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.core.AppDetails;
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestBuilder", f = "PurchaseRequestBuilder.kt", l = {28,
        30}, m = "build")
public final class PurchaseRequestBuildContinuation extends ContinuationImpl {
    // L$0 to L$5 are typed to the builder, Purchase, String, AppDetails, TrackingEvent and
    // UserProperties, and Z$0 and Z$1 hold two flags, all kept across a suspension.
    public PurchaseRequestBuilder L$0;
    public Purchase L$1;
    public String L$2;
    public AppDetails L$3;
    public TrackingEvent L$4;
    public UserProperties L$5;
    public boolean Z$0;
    public boolean Z$1;
    public final PurchaseRequestBuilder builder;
    public int label;
    public Object result;

    public PurchaseRequestBuildContinuation(PurchaseRequestBuilder purchaseRequestBuilder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.builder = purchaseRequestBuilder;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call below as a resumption through this object
        // rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the purchase, so build has to take every value it needs from the fields
        // above.
        return this.builder.build(null, this);
    }
}
