/*
 * Builds a Context whose resources use the language saved in preferences, and also makes that
 * locale the process-wide default. If the saved string can't be turned into a Locale, the current
 * default is used instead. An Application context is updated in place. Any other context is
 * replaced by a new configuration context, which the caller must use instead of the original.
 */
package app.util

import android.app.Application
import android.content.Context
import android.util.Log
import java.util.Locale

object LocaleUtils {

    /**
     * Update context locale with the app saved language
     * From shared preference
     */
    fun wrapWithLocale(base: Context): Context {
        var context: Context = base
        val prefs = PrefsStore.getInstance(base)
        val localeString = prefs.getString("selected_language")

        Log.i(
            "MyApp",
            "updateContextResources - Current local string: $localeString"
        )

        val locale: Locale = try {
            // Any exception while converting the saved string keeps the current default locale.
            toLocale(localeString)
        } catch (e: Exception) {
            Log.e("MyApp", "updateContextResources Exception: ${e.message}")
            Locale.getDefault()
        }

        val previousDefault = Locale.getDefault()
        Locale.setDefault(locale)

        // no need to apply custom if the same language code
        if (locale == previousDefault) {
            if (context is Application) {
                return context
            }
        }

        // context (resources)
        val cfg = context.resources.configuration
        cfg.setLocale(Locale.getDefault())
        // layout direction
        cfg.setLayoutDirection(Locale.getDefault())

        // update resources of the context
        context = if (context is Application) {
            // updateConfiguration changes the Application's own resources, so every holder of that
            // context sees the new locale.
            context.resources.updateConfiguration(cfg, context.resources.displayMetrics)
            context
        } else {
            context.createConfigurationContext(cfg)
        }

        return context
    }
}
