/*
 * Declares the category tags that label this adapter's log output. Each tag is built once from a
 * fixed name by Category.constructor_impl when the class is initialized, and is then shared as a
 * String constant.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class LogCategories {
    @NotNull
    public static final String applovinTag = Category.constructor_impl("NW-APPLOVIN");
    @NotNull
    public static final String maxDebugTag = Category.constructor_impl("NW-MAX-DEBUG");
    @NotNull
    public static final String maxPobTag = Category.constructor_impl("NW-MAX-POB");
    @NotNull
    public static final String maxTag = Category.constructor_impl("NW-MAX");
    @NotNull
    public static final String maxWTag = Category.constructor_impl("NW-MAX-W");
}
