/*
 * Declares a settings source that can be switched off, exposes an optional config and applies
 * network mappings through a suspending call.
 */
package com.drabenex.xmediator.core.domain.initialization;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsSource {
    boolean isEnabled();

    @Nullable
    Object getConfig();

    @Nullable
    Object updateMappings(@NotNull Map map, @NotNull nm.d_2 continuation);
}
