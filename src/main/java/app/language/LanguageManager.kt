/*
 * The app's locale manager: one instance per process, set up by MyApp. It keeps the chosen locale
 * in its store and applies it to the application and to each activity as it is created; the system
 * locale of the moment is kept as defaultLocale for when the app follows the system.
 */
package app.language

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import app.localestore.SwitchSupplier
import java.util.Locale

class LanguageManager(val store: SwitchSupplier, val localeHelper: LocaleHelper) {
    /** The system locale, updated on every configuration change. */
    var defaultLocale: Locale = Locale.getDefault()

    val locale: Locale
        get() = store.loadLocale()

    /** Saves the locale (the app stops following the system) and applies it to the context. */
    fun setLocale(context: Context, locale: Locale) {
        store.setFollowSystemLocale(false)
        store.saveLocale(locale)
        localeHelper.apply(context, locale)
    }

    fun loadLocale(activity: Activity, languageCode: String) {
        setLocale(activity, Locale(languageCode))
    }

    fun applyForActivity(activity: Activity) {
        localeHelper.apply(activity, store.loadLocale())
    }

    fun applyForConfiguration(context: Context, newConfig: Configuration) {
        defaultLocale = newConfig.locales.get(0)
        if (store.hasLocale()) {
            store.saveLocale(defaultLocale)
            localeHelper.apply(context, defaultLocale)
        } else {
            localeHelper.apply(context, store.loadLocale())
        }
    }

    companion object {
        @JvmField
        var instance: LanguageManager? = null

        fun getInstance(): LanguageManager =
            instance ?: throw IllegalStateException("LanguageManager is not initialized")

        fun setLanguage(manager: LanguageManager, activity: Activity, languageCode: String) {
            manager.setLocale(activity, Locale(languageCode))
        }
    }
}
