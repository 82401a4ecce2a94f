/*
 * Continuation for LocalCMPEnrichedConsentRepository.get. It stores the resumed result and
 * re-enters get with itself, so the method continues where it suspended.
 */
package com.drabenex.xmediator.core.domain.consent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository", f = "LocalCMPEnrichedConsentRepository.kt", l = 12, m = "get")
public final class LocalGetContinuation extends coroutineinternal.ContinuationImpl {

		public Object result;
		public int label;
		public LocalCMPEnrichedConsentRepository repository;

		public LocalGetContinuation(final LocalCMPEnrichedConsentRepository owner, final coroutineinternal.ContinuationImpl completion) {
			super(completion);
			this.owner = owner;
		}

		public final LocalCMPEnrichedConsentRepository owner;

		@Override
		@Nullable
		public final Object invokeSuspend(@NotNull final Object result) {
			this.result = result;
			// The high bit of label separates this resumption from a first call that happens to
			// pass a continuation.
			this.label |= 0x80000000;
			return owner.get(this);
		}
	}
