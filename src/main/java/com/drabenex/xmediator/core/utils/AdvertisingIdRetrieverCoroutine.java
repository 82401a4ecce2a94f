/*
 * Reads the device's advertising id and returns it as a String. It yields an empty string when ad
 * tracking is limited, when no id is present, or when the lookup throws. create and invoke each
 * build a new instance that holds the same context and logger. invoke then runs invokeSuspend
 * straight away with Unit, and since the body never suspends it finishes in that one call. Debug
 * messages go through AdvertisingIdLogger, and the failure message is written only from the catch
 * block.
 */
package com.drabenex.xmediator.core.utils;

import android.content.Context;

import com.drabenex.xmediator.core.di.FailureMessageFunction;
import com.drabenex.xmediator.core.di.SuccessMessageFunction;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import hm.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.Continuation2;

import mm.CoroutineSingletons;

import nm.DebugMetadata;
import nm.SuspendLambda;

@DebugMetadata(c = "com.drabenex.xmediator.core.utils.AdvertisingIdRetriever$retrieveAdvertisingId$2", f = "AdvertisingIdRetriever.kt", l = {}, m = "invokeSuspend")
public final class AdvertisingIdRetrieverCoroutine extends SuspendLambda implements Function2 {
    public final AdvertisingIdLogger logger;
    public final Context context;

    // Keeps the context and logger so that create and invoke can copy them into fresh instances.
    // The arity 2 passed to super matches Function2.
    public AdvertisingIdRetrieverCoroutine(Context context, AdvertisingIdLogger logger, Continuation2<? super AdvertisingIdRetrieverCoroutine> continuation2) {
        super(2, (Continuation2) continuation2);
        this.context = context;
        this.logger = logger;
    }

    public static final String failureMessage() {
        return "Failed to retrieve advertising id.";
    }

    public static final String successMessage() {
        return "Retrieved advertising id successfully.";
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation2) {
        return (Continuation2<Unit>) (Continuation2) new AdvertisingIdRetrieverCoroutine(context, logger, (Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the continuation is used to build the instance that
        // runs.
        return new AdvertisingIdRetrieverCoroutine(context, logger, (Continuation2) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before the id lookup starts.
        ResultKt.throwOnFailure(obj);
        String str2 = "";
        try {
            // This is a blocking call that may throw; any Exception is caught below and leaves the
            // result as the empty default.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The id is only used when the user has not limited ad tracking.
            if (advertisingIdInfo.isLimitAdTrackingEnabled()) {
                advertisingIdInfo = null;
            }
            // Both a nulled info and a null id fall through and leave str2 empty.
            String id = advertisingIdInfo != null ? advertisingIdInfo.getId() : null;
            if (id != null) {
                str2 = id;
            }
        } catch (Exception unused) {
            AdvertisingIdLogger advertisingIdLogger = logger;
            FailureMessageFunction failure = new FailureMessageFunction(2);
            advertisingIdLogger.getClass();
            AdvertisingIdLogger.logDebug(failure);
        }
        AdvertisingIdLogger advertisingIdLogger2 = logger;
        SuccessMessageFunction success = new SuccessMessageFunction(1);
        advertisingIdLogger2.getClass();
        AdvertisingIdLogger.logDebug(success);
        return str2;
    }
}
