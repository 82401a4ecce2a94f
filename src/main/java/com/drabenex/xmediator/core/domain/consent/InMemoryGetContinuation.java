/*
 * Holds the suspended state of InMemoryConsentInformationRepository.get. The consent and
 * repository fields keep values across suspensions, while label records where to resume.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {
			62, 80 }, m = "get")
public final class InMemoryGetContinuation extends coroutineinternal.ContinuationImpl {

		public Object result;
		public int label;
		public ConsentInformation consent;
		public InMemoryConsentInformationRepository repository;

		public InMemoryGetContinuation(final InMemoryConsentInformationRepository owner, final coroutineinternal.ContinuationImpl completion) {
			super(completion);
			this.owner = owner;
		}

		public final InMemoryConsentInformationRepository owner;

		@Override
		@Nullable
		public final Object invokeSuspend(@NotNull final Object result) {
			this.result = result;
			// Flagging label tells get that it is being resumed with this continuation rather than
			// called fresh.
			this.label |= 0x80000000;
			return owner.get(this);
		}
	}
