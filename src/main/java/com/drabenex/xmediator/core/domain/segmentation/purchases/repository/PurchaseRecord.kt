/*
 * Holds one purchase together with the session, settings, app, device, user, consent and stats
 * context captured with it. It is a read-only snapshot that the collector builds and the notifier
 * consumes.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.Consent2
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.initialization.entities.AbTest
import com.drabenex.xmediator.core.domain.segmentation.purchases.Purchase2
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent

class PurchaseRecord(
    val purchase: Purchase2,
    val sessionId: String,
    val test: Boolean,
    val verbose: Boolean,
    val appDetails: AppDetails,
    val device: TrackingEvent,
    val userProperties: UserProperties,
    val consent: Consent2,
    val globalStatsReport: GlobalStatsReport,
    val initializationEntities: List<AbTest>?,
)
