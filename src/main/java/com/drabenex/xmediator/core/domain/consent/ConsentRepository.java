/*
 * Declares storage and lookup of consent information, the CMP automation result and the economic
 * area. Methods that take a ContinuationImpl are suspending-style and report their result through
 * that continuation when they suspend.
 */
package com.drabenex.xmediator.core.domain.consent;

import androidx.datastore.core.DataStore;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult;
import com.drabenex.xmediator.core.domain.initialization.ConsentStorageContext;

import coroutineinternal.ContinuationImpl;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConsentRepository {

		@NotNull
		ConsentInformation getConsentInformation();

		@Nullable
		Object migrate(@NotNull DataStore sharedPreferences, @NotNull ConsentStorageContext consentStorageContext);

		@Nullable
		Object saveConsentInformation(@NotNull ConsentInformation consentInformation, @NotNull ContinuationImpl continuation);

		@Nullable
		Object loadConsentInformation(@NotNull ContinuationImpl continuation);

		/**
		 * Returns Unit or null rather than being declared void.
		 */
		@Nullable
		Unit applyCmpResult(@NotNull CMPAutomationResult cmpAutomationResult);

		void setEconomicArea(@NotNull String economicArea);

		@Nullable
		CMPAutomationResult getCmpResult();

		@Nullable
		Object fetchCmpResult(@NotNull ContinuationImpl continuation);

		@Nullable
		String getEconomicArea();
	}
