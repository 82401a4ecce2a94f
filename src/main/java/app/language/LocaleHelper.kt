/*
 * Applies a locale to a context: it becomes the default locale and the locale of the context's
 * resources (and of the application's, when they differ).
 */
package app.language

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

class LocaleHelper {
    fun apply(context: Context, locale: Locale) = applyLocale(context, locale)

    companion object {
        @Suppress("DEPRECATION")
        fun applyLocale(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            update(context.resources, locale)
            val appContext = context.applicationContext
            if (appContext != null && appContext !== context) {
                update(appContext.resources, locale)
            }
        }

        @Suppress("DEPRECATION")
        private fun update(resources: Resources, locale: Locale) {
            val current = resources.configuration
            if (current.locales.get(0) == locale) return
            val config = Configuration(current)
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
