/*
 * Converts user custom properties into a LevelPlay segment and pushes it to the SDK, skipping the
 * push when the resulting segment data matches the last data applied. Known keys are taken only
 * with their expected runtime types, and every other key only with a String value. The last
 * applied data is kept in this singleton across all calls.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment

internal object LevelPlaySegmentSetter {

    private var lastSegmentData: ArrayList<Pair<String, String>> = arrayListOf()

    fun applySegment(data: Map<String, Any?>) {
        val segment = LevelPlaySegment()

        // Types must match exactly: "level" given as Int 5 is set, but "iap_total" given as Int 5
        // is ignored, as is any unknown key with a non-String value.
        data.forEach { (key, value) ->
            when (key) {
                "paying" -> if (value is Boolean) segment.isPaying = value
                "iap_total" -> if (value is Double) segment.iapTotal = value
                "level" -> if (value is Int) segment.level = value
                "segment_name" -> if (value is String) segment.segmentName = value
                else -> if (value is String) segment.setCustom(key, value)
            }
        }

        val segmentData = segment.getSegmentData()
        if (segmentData == lastSegmentData) {
            return
        }
        LevelPlay.setSegment(segment)

        XMediatorLogger.info(Category.loggerCategory) {
            "Applied ${segmentData.size} custom user properties (${segmentData.joinToString { it.toString() }}"
        }

        // Filter properties to see how many were filtered out
        val filteredProperties = data.mapNotNull { (key, value) ->
            when (key) {
                "paying" -> if (value is Boolean) key to value.toString() else null
                "iap_total" -> if (value is Double) key to value.toString() else null
                "level" -> if (value is Int) key to value.toString() else null
                "segment_name" -> if (value is String) key to value else null
                else -> if (value is String) key to value else null
            }
        }
        // This list repeats the type checks above, so it is larger only when the segment kept
        // fewer entries than passed those checks.
        if (filteredProperties.size > segmentData.size) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "Initial custom user properties (after filter): ${filteredProperties.joinToString { it.toString() }}"
            }
        }

        // Stored only after a push; an unchanged segment returns earlier and never reaches this
        // line.
        lastSegmentData = segmentData
    }
}
