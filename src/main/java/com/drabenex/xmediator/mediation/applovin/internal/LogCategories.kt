/*
 * The category tags that label the AppLovin and MAX adapters' log output (the Kotlin form of
 * LogCategories.java, which keeps them as Strings).
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

private val applovin = Category("NW-APPLOVIN")
private val maxDebug = Category("NW-MAX-DEBUG")
private val maxPob = Category("NW-MAX-POB")
private val max = Category("NW-MAX")
private val maxW = Category("NW-MAX-W")

val Category.Companion.applovinTag: Category get() = applovin

val Category.Companion.maxDebugTag: Category get() = maxDebug

val Category.Companion.maxPobTag: Category get() = maxPob

val Category.Companion.maxTag: Category get() = max

val Category.Companion.maxWTag: Category get() = maxW
