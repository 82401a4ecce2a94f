/*
 * Holds the suspended state of ApiSettingsRepository.fetch so that call can be resumed;
 * invokeSuspend records the resume value and re-enters fetch with this object.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository",
        f = "ApiSettingsRepository.kt",
        l = {18, 23},
        m = "fetch"
)
public final class FetchContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final ApiSettingsRepository repository;

    public ApiSettingsRepository apiSettings;

    public ConfigManager configManager;

    public int retries;

    public int attempt;

    public int step;

    public FetchContinuation(ApiSettingsRepository apiSettingsRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = apiSettingsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the low bits of label keep whatever they held before the
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null here, so on re-entry fetch gets no real first argument, only
        // this object.
        return this.repository.fetch(null, this);
    }
}
