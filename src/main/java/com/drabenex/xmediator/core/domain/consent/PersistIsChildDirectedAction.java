/*
 * Suspend lambda that writes Boolean.TRUE under the isChildDirected key of a MutablePreferences
 * instance, taking the preferences and a continuation as its two arguments. It only ever writes
 * true, and because the body has no suspension point, invokeSuspend always returns Unit.
 */
package com.drabenex.xmediator.core.domain.consent;

import androidx.datastore.preferences.core.MutablePreferences;

import coroutine.Continuation;
import coroutineintrinsics.CoroutineSingletons;

import results.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$persistIsChildDirected$2$1", f = "InMemoryConsentInformationRepository.kt", l = {}, m = "invokeSuspend")
	public final class PersistIsChildDirectedAction extends coroutineinternal.SuspendLambda implements Function2 {

		// Receives the preferences object from create or invoke. It must be set before
		// invokeSuspend runs, because that method casts it and writes to it directly.
		public Object preferences;

		public PersistIsChildDirectedAction(final Continuation<? super PersistIsChildDirectedAction> continuation2) {
			super(2, (Continuation) continuation2);
		}

		@Override
		public final Continuation<Unit> create(final Object obj, final Continuation<?> continuation2) {
			// Builds a fresh instance per call, so separate edits never share the preferences
			// field.
			final PersistIsChildDirectedAction continuation3 = new PersistIsChildDirectedAction((Continuation) continuation2);
			continuation3.preferences = obj;
			return (Continuation<Unit>) (Continuation) continuation3;
		}

		@Override
		public final Object invoke(final Object i, final Object o) {
			final MutablePreferences preferences = (MutablePreferences) i;
			final Continuation continuation = (Continuation) o;
			final PersistIsChildDirectedAction continuation2 = new PersistIsChildDirectedAction(continuation);
			continuation2.preferences = preferences;
			return continuation2.invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(final Object result) {
			final CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
			// Rethrows any failure carried by the incoming result before the key is written.
			ResultKt.throwOnFailure(result);
			((MutablePreferences) preferences).set(InMemoryConsentInformationRepository.isChildDirectedKey, Boolean.TRUE);
			return Unit.INSTANCE;
		}
	}
