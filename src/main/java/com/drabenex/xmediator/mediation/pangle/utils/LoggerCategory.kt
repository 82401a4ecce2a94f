/*
 * The log categories of the Pangle network's messages: the network's own, its waterfall adapters'
 * its SDK start and its client-to-server bidding.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val pangleNetwork = Category("NW-PANGLE")
private val pangleMediation = Category("NW-PANGLE-MEDIATION")
private val pangleC2S = Category("NW-PANGLE-C2S")

internal val Category.Companion.loggerCategory: Category get() = pangleNetwork

internal val Category.Companion.mediationLoggerCategory: Category get() = pangleMediation

internal fun Category.Companion.getPangleCategory(): Category = pangleNetwork

internal fun Category.Companion.getPangleC2SCategory(): Category = pangleC2S
