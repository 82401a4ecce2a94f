/*
 * Holds the suspended state of CMPAutomationService.launchGatherConsent. Each resumption records
 * the result and re-enters that method with this object.
 */
package com.drabenex.xmediator.core.domain.cmp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@coroutineinternal.DebugMetadata(c = "com.drabenex.xmediator.core.domain.cmp.CMPAutomationService", f = "CMPAutomationService.kt", l = {
			51, 52, 53 }, m = "launchGatherConsent")
public final class LaunchGatherConsentContinuation extends coroutineinternal.ContinuationImpl {

		public Object result;
		public int label;
		public CMPAutomationService service;
		public CMPAutomationService.CMPProviderContext step;

		public LaunchGatherConsentContinuation(final CMPAutomationService owner, final coroutineinternal.ContinuationImpl completion) {
			super(completion);
			this.owner = owner;
		}

		public final CMPAutomationService owner;

		@Override
		@Nullable
		public final Object invokeSuspend(@NotNull final Object result) {
			this.result = result;
			this.label |= 0x80000000;
			// The context argument is null on this path; the flagged label and this object's
			// fields carry the call's state.
			return owner.launchGatherConsent((CMPAutomationService.CMPProviderContext) null, this);
		}
	}
