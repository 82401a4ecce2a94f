/*
 * A coroutine body that reads the device's advertising id from Google Play services and returns it
 * as a String. Both invoke and create build a new instance bound to the given continuation.
 * invokeSuspend then does the whole lookup in one step without suspending, so every run performs a
 * fresh lookup.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: ApplovinInitializer.kt */
@DebugMetadata(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer$getGAID$2", f = "ApplovinInitializer.kt", l = {}, m = "invokeSuspend")
public final class GaidLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final Context $context;

    public GaidLambda(Context context, Continuation<? super GaidLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // The first argument is ignored; only the captured context is carried into the new
        // instance.
        return (Continuation<Unit>) (Continuation) new GaidLambda(this.$context, (Continuation) continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the body is resumed with a failed result, that stored exception is rethrown
            // before any lookup is attempted.
            ResultKt.throwOnFailure(obj);
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.$context).getId();
            // A missing id becomes an empty string, so callers always receive a non-null String.
            return id == null ? "" : id;
        } catch (Throwable thrown) {
            // Every failure, including checked ones, propagates unchanged. The outer throw only
            // meets Java's rule that this path must end in a throw, because sneakyThrow itself
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @Nullable Continuation<? super String> continuation) {
        return new GaidLambda(this.$context, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions of the advertising id lookup without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
