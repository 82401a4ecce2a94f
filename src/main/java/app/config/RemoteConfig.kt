/*
 * The app's view of Firebase Remote Config: fetch and activate, typed reads, the onboarding
 * variant and all active values as one JSON object.
 */
package app.config

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

class RemoteConfig private constructor(private val config: FirebaseRemoteConfig) {

    fun fetchAndActivate(): Task<Boolean> = config.fetchAndActivate()

    fun fetch(): Task<Void> = config.fetch()

    fun activate(): Task<Boolean> = config.activate()

    fun getString(key: String): String = config.getString(key)

    /** The onboarding variant the config assigns (0 when none is set). */
    fun getVariant(): Long = config.getLong("onboarding_variant")

    /** Every active key with its value as a string. */
    fun getData(): JSONObject {
        val data = JSONObject()
        for ((key, value) in config.all) {
            data.put(key, value.asString())
        }
        return data
    }

    companion object {
        @JvmStatic
        fun getInstance(): RemoteConfig = RemoteConfig(FirebaseRemoteConfig.getInstance())
    }
}
