/*
 * Turns stored UTF-8 bytes back into RUM event meta, returning null when the input is empty or is
 * not valid JSON.
 */
package rum

import com.google.gson.JsonParseException
import logging.InternalLogger
import persistence.Deserializer

internal class EventMetaDeserializer(
    val internalLogger: InternalLogger
) : Deserializer<ByteArray, RumEventMeta> {
    override fun deserialize(model: ByteArray): RumEventMeta? {
        // Empty input yields null before any parsing is tried.
        return if (model.isEmpty()) {
            null
        } else {
            try {
                RumEventMeta.fromJson(model.toString(Charsets.UTF_8), internalLogger)
            } catch (e: JsonParseException) {
                // Only JsonParseException is caught; it is logged at error level to the user
                // target.
                internalLogger.log(
                    InternalLogger.LogLevel.ERROR,
                    InternalLogger.LogTarget.USER,
                    DeserializeErrorMessage,
                    e
                )
                null
            }
        }
    }
}
