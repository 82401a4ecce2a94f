/*
 * Gson adapter that reads each condition's "type" field, ignoring case, and maps only "default"
 * conditions to MetricThresholdDto. Any other type, or a missing one, logs and returns null, which
 * the mapper treats as a reason to reject the whole rule.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.infrastructure.dto.MetricThresholdDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class RuleDeserializer(private val gson: Gson) : JsonDeserializer<MetricThresholdDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): MetricThresholdDto? {
        val jsonObject = json.asJsonObject
        val type = jsonObject.get("type")?.asString?.lowercase()

        return when (type) {
            "default" -> gson.fromJson(
                jsonObject,
                MetricThresholdDto::class.java
            )

            else -> {
                XMediatorLogger.debug(Category.capping) { "Unknown condition type: $type, skipping condition" }
                null
            }
        }
    }
}
