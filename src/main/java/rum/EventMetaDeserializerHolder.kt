/*
 * Holds one EventMetaDeserializer for whichever code takes this holder.
 */
package rum

internal class EventMetaDeserializerHolder(
    val eventMetaDeserializer: EventMetaDeserializer
)
