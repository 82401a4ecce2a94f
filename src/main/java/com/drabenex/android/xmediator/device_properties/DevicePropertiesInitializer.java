/*
 * A suspending lambda that calls a(application) on every element of b_2.b, in iteration order,
 * casting each element to i. invoke first builds a fresh copy through create and then runs
 * invokeSuspend on it.
 */
package com.drabenex.android.xmediator.device_properties;

import android.app.Application;

import com.drabenex.android.xmediator.device_properties.domain.i;

import hm.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.c_2;

import nm.f_2;
import nm.k;

@f_2(c = "com.drabenex.android.xmediator.device_properties.DeviceProperties$initialize$2", f = "DeviceProperties.kt", l = {}, m = "invokeSuspend")
public final class DevicePropertiesInitializer extends k implements Function2 {

    public final Application application;

    public DevicePropertiesInitializer(Application application, c_2 continuation){
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final c_2 create(Object value, c_2 completion){
        return (c_2)(new DevicePropertiesInitializer(this.application, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion){
        return ((DevicePropertiesInitializer)this.create(scope, (c_2)completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value){
        // The incoming value passes through t_2.b before the loop runs. The body has no suspension
        // points, matching the empty l in the annotation, so it finishes in one call and returns
        // Unit.
        t_2.b(value);
        for(Object source: (Iterable) b_2.b){
            ((i) source).a(this.application);
        }
        return Unit.a;
    }
}
