/*
 * Holds one purchase together with the session, settings, app, device, user, consent and stats
 * context captured with it. It is a read-only snapshot that the collector builds and the notifier
 * consumes.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.AbTest
import com.drabenex.xmediator.core.domain.segmentation.purchases.Purchase
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.Device

internal class PurchaseRecord(
    val purchase: Purchase,
    val sessionId: String,
    val test: Boolean,
    val verbose: Boolean,
    val appDetails: AppDetails,
    val device: Device,
    val userProperties: UserProperties,
    val consent: ConsentInformation,
    val globalStatsReport: GlobalStatsReport,
    val initializationEntities: List<AbTest>?,
)
