/*
 * Writes RUM event meta as a JSON string using the event's own toJson.
 */
package rum

import serialization.Serializer

internal class EventMetaSerializer : Serializer<RumEventMeta> {
    override fun serialize(model: RumEventMeta): String {
        return when (val eventMeta = model) {
            is RumEventMeta.Event -> {
                eventMeta.toJson().toString()
            }
        }
    }
}
