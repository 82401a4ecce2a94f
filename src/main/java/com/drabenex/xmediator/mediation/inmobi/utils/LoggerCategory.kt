/*
 * Exposes one shared InMobi logging category through an extension on Category's companion.
 */
package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

val inMobiNetworkName = Category("NW-" + "INMOBI")

val Category.Companion.inMobiLogCategory: Category get() = inMobiNetworkName
