/*
 * Turns event viewer entries into the rows the list and detail screens show: the placement, the
 * event's name and chip (green for a fill or an impression, red for a failure, grey otherwise),
 * and the mediation and network of the load's first successful instance, hidden when there is
 * none. The list shows the latest event per placement; the detail every event, newest first.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent.Type
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

/**
 * A flat list of rows for the detail screen, built only by toDetails.
 */
internal data class EventDetailsUI(val detailEvents: List<ViewerEventUI>)

internal class ViewerEventMapper {

    /**
     * List rows pass 1, so the placement id takes at most one line; detail rows pass
     * Int.MAX_VALUE, so the id shows in full.
     */
    fun toUI(events: List<EnrichedViewerEvent>): List<ViewerEventUI> = events.map { toUI(it, 1) }

    /**
     * Flattens every details entry into one list. Each placement's events are saved oldest first,
     * so they are re-sorted newest first here. Each event is wrapped again with its placement's id
     * and name, so both screens use the same row builder.
     */
    fun toDetails(details: List<EnrichedPlacementDetails>): EventDetailsUI = EventDetailsUI(
        details.flatMap { detail ->
            detail.placementDetails.events.sortedByDescending { it.timestamp }.map {
                toUI(EnrichedViewerEvent(it, detail.placementDetails.placementId, detail.placementName), Int.MAX_VALUE)
            }
        }
    )

    private fun toUI(enriched: EnrichedViewerEvent, placementIdMaxLines: Int): ViewerEventUI {
        val event = enriched.event
        // Null when the event has no load result, as with show events, or when no success is
        // found. Both names are then null, and both labels are hidden.
        val success = event.payload.loadResult?.findFirstSuccess()
        val mediationName = success?.mapping?.name
        val adNetworkName = success?.networkName
        val outcome = outcomeOf(event.type)
        return ViewerEventUI(
            uuid = event.uuid,
            lifecycleId = event.adLifecycleId,
            placementId = enriched.placementId,
            placementName = enriched.placementName,
            placementIdMaxLines = placementIdMaxLines,
            timestamp = event.timestamp,
            drawableResId = outcome.icon,
            nameResourceId = nameOf(event.type),
            mediationName = mediationName.orEmpty(),
            mediationNameVisibility = if (mediationName.isNullOrEmpty()) View.GONE else View.VISIBLE,
            adNetworkName = adNetworkName,
            adNetworkNameVisibility = if (adNetworkName.isNullOrEmpty()) View.GONE else View.VISIBLE,
            style = R.style.DebuggingSuiteEventChip,
            chipBackground = outcome.chip,
        )
    }

    /**
     * Keeps each event icon paired with its chip background, so the two always agree on the
     * outcome.
     */
    private enum class Outcome(val icon: Int, val chip: Int) {
        Good(R.drawable.com_weldedor_drawable_event_success, R.drawable.com_weldedor_drawable_chip_success),
        Bad(R.drawable.com_weldedor_drawable_event_failure, R.drawable.com_weldedor_drawable_chip_failure),
        Neutral(R.drawable.com_weldedor_drawable_event_neutral, R.drawable.com_weldedor_drawable_chip_neutral),
    }

    /**
     * Created, Loading, Clicked, Closed and Destroyed fall to else and show as Neutral. A Type
     * added later is also shown as Neutral with no compile error.
     */
    private fun outcomeOf(type: Type) = when (type) {
        Type.MatchedRequest, Type.AdReceivedFromBuffer, Type.Impression, Type.EarnedReward -> Outcome.Good
        Type.UnmatchedRequest, Type.FailedRequest, Type.ImpressionError -> Outcome.Bad
        else -> Outcome.Neutral
    }

    /**
     * The when has no else, so a Type added to ViewerEvent will not compile until it gets a name
     * here.
     */
    private fun nameOf(type: Type) = when (type) {
        Type.Created -> R.string.com_weldedor_string_event_created
        Type.Loading -> R.string.com_weldedor_string_event_loading
        Type.AdReceivedFromBuffer -> R.string.com_weldedor_string_event_ad_received_from_buffer
        Type.MatchedRequest -> R.string.com_weldedor_string_event_matched_request
        Type.UnmatchedRequest -> R.string.com_weldedor_string_event_unmatched_request
        Type.FailedRequest -> R.string.com_weldedor_string_event_failed_request
        Type.Impression -> R.string.com_weldedor_string_event_impression
        Type.ImpressionError -> R.string.com_weldedor_string_event_impression_error
        Type.Clicked -> R.string.com_weldedor_string_event_clicked
        Type.EarnedReward -> R.string.com_weldedor_string_event_earned_reward
        Type.Closed -> R.string.com_weldedor_string_event_closed
        Type.Destroyed -> R.string.com_weldedor_string_event_destroyed
    }
}
