/*
 * Suspend lambda that removes the isChildDirected key from a MutablePreferences instance, taking
 * the preferences and a continuation as its two arguments. The body has no suspension point, so
 * invokeSuspend runs straight through and returns Unit.
 */
package com.drabenex.xmediator.core.domain.consent;

import androidx.datastore.preferences.core.MutablePreferences;

import coroutine.Continuation;
import coroutineintrinsics.CoroutineSingletons;

import results.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository$cleanSavedIsChildDirected$2", f = "InMemoryConsentInformationRepository.kt", l = {}, m = "invokeSuspend")
	public final class CleanSavedIsChildDirectedAction extends coroutineinternal.SuspendLambda implements Function2 {

		// Receives the preferences object from create or invoke. It must be set before
		// invokeSuspend runs, because that method casts it and uses it directly.
		public Object preferences;

		public CleanSavedIsChildDirectedAction(final Continuation<? super CleanSavedIsChildDirectedAction> continuation2) {
			super(2, (Continuation) continuation2);
		}

		@Override
		public final Continuation<Unit> create(final Object obj, final Continuation<?> continuation2) {
			// Builds a fresh instance on every call, so separate edits never share the preferences
			// field.
			final CleanSavedIsChildDirectedAction continuation3 = new CleanSavedIsChildDirectedAction((Continuation) continuation2);
			continuation3.preferences = obj;
			return (Continuation<Unit>) (Continuation) continuation3;
		}

		@Override
		public final Object invoke(final Object i, final Object o) {
			final MutablePreferences preferences = (MutablePreferences) i;
			final Continuation continuation = (Continuation) o;
			final CleanSavedIsChildDirectedAction continuation2 = new CleanSavedIsChildDirectedAction(continuation);
			continuation2.preferences = preferences;
			// Starts the body at once, with Unit as the initial result.
			return continuation2.invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(final Object result) {
			final CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
			// Rethrows if the incoming result carries a failure, before the preferences are
			// touched.
			ResultKt.throwOnFailure(result);
			((MutablePreferences) preferences).remove(InMemoryConsentInformationRepository.isChildDirectedKey);
			return Unit.INSTANCE;
		}
	}
