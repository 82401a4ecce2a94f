/*
 * Keeps the suspended state of a payload-building call so that it can resume after a wait. The
 * fields carry the show details, tracking context, placement id, successful instance result,
 * instance list, waterfall id, ad type and load result across the suspension. On resume,
 * invokeSuspend stores the incoming value in lastValue, flags label and calls
 * statsLoader.loadStats with this object.
 */
package com.drabenex.xmediator.core.domain.tracking.batch;

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails;
import com.drabenex.xmediator.core.domain.tracking.TrackingContext;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import java.util.List;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.tracking.batch.WaterfallEventPayloadFactory", f = "WaterfallEventPayloadFactory.kt", l = 28, m = "build")
public final class WaterfallEventPayloadBuildContinuation extends ContinuationImpl {
    public ShowDetails details;
    public TrackingContext context;
    public String placementId;
    public WaterfallInstanceResult.Success success;
    public List instances;
    public String waterfallId;
    public AdType adType;
    public InternalLoadResult result;
    public Object lastValue;
    public int label;
    /**
     * The loader that is called again on every resume; this is the only field the constructor
     * sets.
     */
    public final BatchStatsLoader statsLoader;

    public WaterfallEventPayloadBuildContinuation(BatchStatsLoader batchStatsLoader, ContinuationImpl continuation) {
        super(continuation);
        statsLoader = batchStatsLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object lastValue) {
        this.lastValue = lastValue;
        // Every argument but this object is null, so the saved fields above are the only place the
        // inputs remain. The top bit of label is set before the call back in.
        label |= 0x80000000;
        return statsLoader.loadStats(null, null, null, null, null, null, null, null, this);
    }
}
