/*
 * The log categories of the Audience Network adapter's messages: the network's own, its banner
 * payload tag and the rewarded adapter's tag.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val facebookNetwork = Category("NW-FACEBOOK")
private val facebookBanner = Category("NW-FACEBOOK-BANNER")
private val facebookRewarded = Category("NW-FACEBOOK-REWARDED")

internal val Category.Companion.facebookCategory: Category get() = facebookNetwork

internal val Category.Companion.facebook: Category get() = facebookNetwork

internal val Category.Companion.facebookTag: Category get() = facebookBanner

internal val Category.Companion.loggerTag: Category get() = facebookRewarded
