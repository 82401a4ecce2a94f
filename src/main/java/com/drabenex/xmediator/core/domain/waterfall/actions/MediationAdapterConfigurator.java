/*
 * Declares suspending configuration for mediation adapters: configure from a string alone or from
 * a string plus a WaterfallResponseDTO, and a setup step.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.initialization.SetupConfigurationsContinuation;
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO;

import nm.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediationAdapterConfigurator {
    @Nullable
    Object configure(@NotNull String str, @NotNull WaterfallResponseDTO waterfallResponseDTO, @NotNull ContinuationImpl continuation);

    @Nullable
    Object configure(@NotNull String str, @NotNull ContinuationImpl continuation);

    /**
     * setup receives a SetupConfigurationsContinuation specifically, rather than a general
     * ContinuationImpl like the two configure methods.
     */
    @Nullable
    Object setup(@NotNull SetupConfigurationsContinuation setupConfigurationsContinuation);
}
