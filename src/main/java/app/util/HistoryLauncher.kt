/*
 * Reopens a saved translation in the input screen.
 */
package app.util

import android.app.Activity
import android.content.Intent
import app.database.schema.SearchedHistoryEntity
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity

/**
 * Starts InputActivity with three extras: a fixed "input_type" of "from_history", the history
 * entity under "history_object" and the caller's openFrom label under "open_from". These key
 * strings must match the ones the receiving screen reads. The putExtra call with the entity
 * compiles only because SearchedHistoryEntity is Parcelable or Serializable.
 */
fun openFromHistory(activity: Activity, history: SearchedHistoryEntity, openFrom: String) {
    val intentInput = Intent(activity, InputActivity::class.java)
    intentInput.putExtra("input_type", "from_history")
    intentInput.putExtra("history_object", history)
    intentInput.putExtra("open_from", openFrom)
    // The launch goes through the given activity, so the new screen opens in that activity's task.
    activity.startActivity(intentInput)
}
