/*
 * Declares the contract for starting initialization and reading its current state. Results reach
 * the caller only through the two callbacks passed to start.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface InitializerContract {
    /**
     * Returns the initializer's current state.
     */
    @NotNull
    InitializationStatus getState();

    /**
     * Takes the activity, placement id and settings, and reports the outcome through two separate
     * callbacks. onResult receives the InitResult and onMediationResult receives the
     * MediationResult.
     */
    void start(@NotNull Activity activity, @NotNull String placementId, @NotNull InitSettings settings, @NotNull Function1<? super InitResult, Unit> onResult, @NotNull Function1<? super MediationResult, Unit> onMediationResult);
}
