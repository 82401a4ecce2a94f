/*
 * Holds one consent record and serializes its id, token and opt-in flag to JSON.
 */
package app.consent

import org.json.JSONObject

/**
 * Immutable class representing a consent state.
 */
class ConsentState(
    val id: String,
    val token: String,
    val optedIn: Boolean
) {
    /**
     * Generates a JSON representation of itself.
     * @return JSON representation of this class.
     */
    fun toJSONObject(): JSONObject {
        // put returns the same JSONObject, so the chain fills and returns one object.
        return JSONObject()
            .put("id", id)
            .put("token", token)
            .put("optedIn", optedIn)
    }
}
