/*
 * Carries the suspended state of loadStats on the data-store configuration repository from
 * suspension to resumption, keeping the repository, the last result and the state label.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository", f = "DataStoreSegmentationSessionConfigurationRepository.kt", l = {28}, m = "getConfiguration")
public final class ConfigurationContinuation extends nm.d_2 {
    public DataStoreSegmentationSessionConfigurationRepository savedRepository;
    public Object result;
    public final DataStoreSegmentationSessionConfigurationRepository repository;
    public int label;

    public ConfigurationContinuation(DataStoreSegmentationSessionConfigurationRepository dataStoreSegmentationSessionConfigurationRepository, nm.d_2 continuation) {
        super(continuation);
        this.repository = dataStoreSegmentationSessionConfigurationRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resuming, so loadStats reuses it and
        // continues from the saved label instead of wrapping it in a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadStats(this);
    }
}
