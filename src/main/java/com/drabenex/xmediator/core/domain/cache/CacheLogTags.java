/*
 * Holds the instance-cache log category, built once through Category.constructor_impl.
 */
package com.drabenex.xmediator.core.domain.cache;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CacheLogTags {

    @NotNull
    public static final String TAG = Category.constructor_impl("INSTANCE-CACHE");
}
