/*
 * Told the data of each impression a banner ad's notifier reports.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.api.entities.ImpressionData

interface ImpressionNotifierListener {
    fun notifyImpression(data: ImpressionData)
}
