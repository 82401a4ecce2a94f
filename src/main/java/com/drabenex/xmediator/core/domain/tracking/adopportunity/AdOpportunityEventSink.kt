/*
 * Receives the ad opportunities the app tracks.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.utils.logging.Category

internal interface AdOpportunityEventSink {
    /**
     * Suspending, so callers must be in a coroutine; each call hands over one event.
     */
    suspend fun track(event: AdOpportunityEvent)
}

/**
 * A getter, so each read builds a new Category with this label for ad-opportunity log lines.
 */
internal val Category.Companion.adOpportunity: Category
    get() = Category("AD-OPPORTUNITY")
