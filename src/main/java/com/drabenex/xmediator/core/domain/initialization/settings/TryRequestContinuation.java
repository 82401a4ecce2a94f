/*
 * Carries the suspended state of ApiSettingsRepository.tryRequest; it keeps only the resume value,
 * a label and the repository, and invokeSuspend calls tryRequest again with itself.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.initialization.settings.ApiSettingsRepository",
        f = "ApiSettingsRepository.kt",
        l = {27},
        m = "tryRequest"
)
public final class TryRequestContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final ApiSettingsRepository repository;

    public TryRequestContinuation(ApiSettingsRepository apiSettingsRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = apiSettingsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged; tryRequest then gets null
        // as its first argument and this object as its last.
        this.label |= Integer.MIN_VALUE;
        return this.repository.tryRequest(null, this);
    }
}
