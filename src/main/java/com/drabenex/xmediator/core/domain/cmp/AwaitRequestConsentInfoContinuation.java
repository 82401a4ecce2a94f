/*
 * Holds the suspended state of CMPAutomationService.awaitRequestConsentInfo between resumptions.
 * invokeSuspend stores the resumed result and calls back into that method with this object.
 */
package com.drabenex.xmediator.core.domain.cmp;

import deferred.DeferredResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {
			44, 45, 46 }, m = "awaitRequestConsentInfo")
public final class AwaitRequestConsentInfoContinuation extends coroutineinternal.ContinuationImpl {

		public Object result;
		// Records which suspension point the method resumes from.
		public int label;
		public CMPAutomationService service;
		public CMPAutomationService.CMPProviderContext step;

		public AwaitRequestConsentInfoContinuation(final CMPAutomationService owner, final coroutineinternal.ContinuationImpl completion) {
			super(completion);
			this.owner = owner;
		}

		public final CMPAutomationService owner;

		@Override
		@Nullable
		public final Object invokeSuspend(@NotNull final Object result) {
			this.result = result;
			// Setting the sign bit marks the call as a resumption, so the method reuses this
			// continuation instead of building a new one.
			this.label |= 0x80000000;
			return owner.awaitRequestConsentInfo((CMPAutomationService.CMPProviderContext) null, (DeferredResult) null,
																				this);
		}
	}
