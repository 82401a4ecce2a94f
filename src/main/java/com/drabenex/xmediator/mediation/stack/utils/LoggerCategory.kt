/*
 * The log categories of the Stack (BidMachine) network's messages: its render adapters' and its
 * bidders'.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val stackNetwork = Category("NW-STACK")
private val stackBidder = Category("NW-STACK-BIDDER")

internal val Category.Companion.loggerCategory: Category get() = stackNetwork

internal val Category.Companion.stack: Category get() = stackBidder
