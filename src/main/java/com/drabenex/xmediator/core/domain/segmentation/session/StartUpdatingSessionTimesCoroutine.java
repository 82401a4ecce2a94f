/*
 * Coroutine body run for each app visibility value received, switching the session service's time
 * updater on or off. create makes a fresh instance bound to the same service and stores the
 * incoming visibility in value; invoke chains create and invokeSuspend, so each emission is
 * handled by its own instance. The body never suspends and returns Unit at once.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;

import hm.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nm.k;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService$startUpdatingSessionTimes$1", f = "DefaultSegmentationSessionService.kt", l = {}, m = "invokeSuspend")
public final class StartUpdatingSessionTimesCoroutine extends k implements Function2 {
    public final DefaultSegmentationSessionService service;
    // Holds the AppVisibility passed to create; invokeSuspend reads it once.
    public Object value;

    public StartUpdatingSessionTimesCoroutine(DefaultSegmentationSessionService defaultSegmentationSessionService, lm.c_2<? super StartUpdatingSessionTimesCoroutine> continuation) {
        super(2, (lm.c_2) continuation);
        this.service = defaultSegmentationSessionService;
    }

    @Override
    public final lm.c_2<Unit> create(Object obj, lm.c_2<?> continuation) {
        StartUpdatingSessionTimesCoroutine startUpdatingSessionTimesCoroutine = new StartUpdatingSessionTimesCoroutine(this.service, (lm.c_2) continuation);
        startUpdatingSessionTimesCoroutine.value = obj;
        return (lm.c_2<Unit>) (lm.c_2) startUpdatingSessionTimesCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((StartUpdatingSessionTimesCoroutine) create((AppVisibility) obj, (lm.c_2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mm.a_2 coroutineSingletons = mm.a_2.COROUTINE_SUSPENDED;
        t_2.b(obj);
        AppVisibility appVisibility = (AppVisibility) this.value;
        // Branching on ordinal ties the behaviour to the declaration order of AppVisibility, so
        // reordering its constants changes which value stops the updater.
        int ordinal = appVisibility.ordinal();
        // Only the visibility with ordinal 1 stops the updater; every other one starts it.
        if (ordinal == 0 || ordinal != 1) {
            this.service.startSessionUpdater();
        } else {
            this.service.stopSessionUpdater();
        }
        return Unit.a;
    }
}
