/*
 * Builds one default CappingConfig when the class is first loaded, and exposes it through a static
 * field next to a singleton INSTANCE.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.repository;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig;
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy;

import kotlin.collections.l0_2;
import kotlin.time.b_2;
import kotlin.time.c_2;

import org.jetbrains.annotations.NotNull;

import timeunit.TimeSpanUnit;

/**
 * Default capping configuration values.
 */
public final class CappingDefaults {

    @NotNull
    public static final CappingDefaults INSTANCE = new CappingDefaults();
    /**
     * The field is not final, so any code can replace the default after class initialization.
     */
    @NotNull
    public static CappingConfig defaultConfig;

    static {
        final l0_2 emptyCollection = l0_2.a;
        final b_2.a_2 durationCompanion = b_2.b;
        final long timeout = c_2.g(10, TimeSpanUnit.SECONDS);
        final long retryTimeout = c_2.g(1, TimeSpanUnit.DAYS);
        // The retry policy is built from the one-day value, false and a null third argument.
        final RetryPolicy retryPolicy = new RetryPolicy(retryTimeout, false, null);
        defaultConfig = new CappingConfig(emptyCollection, timeout, retryPolicy);
    }

}
