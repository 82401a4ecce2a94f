/*
 * Holds the suspended state of BatchEventFactory.create so that create can stop at a suspension
 * point and later continue from where it stopped. Between steps, the public fields keep create's
 * inputs and its intermediate values: payload, event, user properties, consent, policy, stats and
 * timestamp. label records which step runs next, and result receives the value that the resumed
 * step was waiting for.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.consent.Consent2;
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport;
import com.drabenex.xmediator.core.domain.tracking.TrackingPolicy;
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent2;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory", f = "BatchEventFactory.kt", l = {46, 49}, m = "create")
public final class BatchEventFactoryCreateContinuation extends ContinuationImpl {
    public BatchEventFactory factory;
    public BatchPayload payload;
    public String name;
    public TrackingEvent2 event;
    public String source;
    public UserProperties userProperties;
    public Consent2 consent;
    public TrackingPolicy policy;
    public GlobalStatsReport stats;
    public long timestamp;
    public Object result;
    public int label;
    // The factory whose create is called again on every resume; it is set only in the constructor.
    public final BatchEventFactory owner;

    public BatchEventFactoryCreateContinuation(BatchEventFactory eventFactory, ContinuationImpl continuation) {
        super(continuation);
        owner = eventFactory;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the top bit of label and then calls create again with null for every argument but
        // this object, so create can only take its inputs from the fields saved here.
        label |= 0x80000000;
        return owner.create(null, null, null, this);
    }
}
