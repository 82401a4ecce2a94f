/*
 * Declares what initialization needs to know: the ad repository configuration, the init
 * parameters, the placement id and the InitSettings, all non-null.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfig;
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams;

import org.jetbrains.annotations.NotNull;

public interface InitContext {
    @NotNull
    AdRepositoryConfig getAdRepository();

    @NotNull
    InitParams getInitConfig();

    @NotNull
    String getPlacementId();

    @NotNull
    InitSettings getSettings();
}
