/*
 * Stores the app's chosen locale in its own preferences: the locale as JSON under language_key
 * ({"language","country","variant"}) and whether the app follows the system locale instead.
 * Until a locale is saved, loadLocale answers the default locale given at start.
 */
package app.localestore

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.Locale

class SwitchSupplier(context: Context, private val defaultLocale: Locale) {
    val prefs: SharedPreferences = context.getSharedPreferences("language_preference", Context.MODE_PRIVATE)

    /** True while the app follows the system locale rather than a saved one. */
    fun hasLocale(): Boolean = prefs.getBoolean("follow_system_locale_key", false)

    fun setFollowSystemLocale(follow: Boolean) {
        prefs.edit().putBoolean("follow_system_locale_key", follow).apply()
    }

    fun loadLocale(): Locale {
        val json = prefs.getString("language_key", null) ?: return defaultLocale
        val saved = JSONObject(json)
        return Locale(saved.getString("language"), saved.optString("country"), saved.optString("variant"))
    }

    fun saveLocale(locale: Locale) {
        val saved = JSONObject().apply {
            put("language", locale.language)
            put("country", locale.country)
            put("variant", locale.variant)
        }
        prefs.edit().putString("language_key", saved.toString()).apply()
    }
}
