/*
 * Holds the instance-cache log category marker.
 */
package com.drabenex.xmediator.core.domain.cache;


import org.jetbrains.annotations.NotNull;

public final class CacheLogTags {

    @NotNull
    public static final String TAG = "INSTANCE-CACHE";
}
