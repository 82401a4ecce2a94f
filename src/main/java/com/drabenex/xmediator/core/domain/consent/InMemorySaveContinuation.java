/*
 * Continuation for InMemoryConsentInformationRepository.save. It keeps the repository reference
 * and the resume position, and on resumption re-enters save with a null consent argument and
 * itself.
 */
package com.drabenex.xmediator.core.domain.consent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {
			43, 44 }, m = "save")
public final class InMemorySaveContinuation extends coroutineinternal.ContinuationImpl {

		public Object result;
		public int label;
		public InMemoryConsentInformationRepository repositoryRef;

		public InMemorySaveContinuation(final InMemoryConsentInformationRepository owner, final coroutineinternal.ContinuationImpl completion) {
			super(completion);
			this.owner = owner;
		}

		public final InMemoryConsentInformationRepository owner;

		@Override
		@Nullable
		public final Object invokeSuspend(@NotNull final Object result) {
			this.result = result;
			this.label |= 0x80000000;
			// The consent argument is null here; only this continuation's fields and its flagged
			// label go with the re-entry.
			return owner.save(null, this);
		}
	}
