/*
 * Starts or stops the snapshot updater of the held MetricSnapshotScheduler according to each
 * AppVisibility value it receives. invoke builds a fresh instance bound to the same scheduler,
 * stores the visibility in bannerState and runs invokeSuspend directly. create only builds and
 * binds an instance. invokeSuspend never suspends: it picks a branch through the WhenMappings
 * table, calls the scheduler once and returns Unit.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import hm.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.Continuation;

import mm.CoroutineSingletons;

import nm.DebugMetadata;
import nm.SuspendLambda;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler$startUpdatingSnapshots$1", f = "MetricSnapshotScheduler.kt", l = {}, m = "invokeSuspend")
public final class StartUpdatingSnapshotsContinuation extends SuspendLambda implements Function2 {
    // Holds the AppVisibility given to invoke or create; it is typed Object so create can store
    // its untyped argument, and invokeSuspend casts it back.
    public Object bannerState;
    public final MetricSnapshotScheduler this$0;

    public StartUpdatingSnapshotsContinuation(MetricSnapshotScheduler metricSnapshotScheduler, Continuation<? super StartUpdatingSnapshotsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = metricSnapshotScheduler;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        StartUpdatingSnapshotsContinuation startUpdatingSnapshotsContinuation = new StartUpdatingSnapshotsContinuation(this.this$0, (Continuation) continuation);
        startUpdatingSnapshotsContinuation.bannerState = obj;
        return (Continuation) startUpdatingSnapshotsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppVisibility appVisibility = (AppVisibility) obj;
        Continuation continuation = (Continuation) obj2;
        StartUpdatingSnapshotsContinuation startUpdatingSnapshotsContinuation = new StartUpdatingSnapshotsContinuation(this.this$0, continuation);
        startUpdatingSnapshotsContinuation.bannerState = appVisibility;
        return startUpdatingSnapshotsContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Object obj2 = this.bannerState;
        // Only a table entry of 1 stops the updater, and the table sets that only for ordinal 1:
        // ordinal 1 reads 1 and stops it, while ordinal 0 reads the default 0 and starts it.
        if (WhenMappings.$EnumSwitchMapping$0[((AppVisibility) obj2).ordinal()] != 1) {
            this.this$0.startSnapshotUpdater();
        } else {
            this.this$0.stopSnapshotUpdater();
        }
        return Unit.INSTANCE;
    }

    // Maps AppVisibility ordinals to the branches taken in invokeSuspend.
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized to the number of enum values so every ordinal indexes in range; entries left
            // at 0 fall to the start branch.
            int[] mapping = new int[AppVisibility.values().length];
            try {
                mapping[1] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
