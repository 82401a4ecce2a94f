/*
 * Pairs the consent states before and after a change and serializes them as one object.
 */
package app.consent

import org.json.JSONObject

/**
 * Immutable class wrapping previous and current [ConsentState].
 *
 * @param previous State before the change.
 * @param current State after the change.
 */
class ConsentChange(
    val previous: ConsentState,
    val current: ConsentState
) {
    /**
     * Generates a JSON representation of itself.
     * @return JSON representation of this class.
     */
    fun toJSONObject(): JSONObject {
        // Nests each state's own toJSONObject output under "previous" and "current".
        return JSONObject()
            .put("previous", previous.toJSONObject())
            .put("current", current.toJSONObject())
    }
}
