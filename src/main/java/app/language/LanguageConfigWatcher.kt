/*
 * Reacts to a configuration change of the application: records the new system locale and applies
 * the app's locale again.
 */
package app.language

import android.content.Context
import android.content.res.Configuration

class LanguageConfigWatcher(private val manager: LanguageManager, private val context: Context) : (Configuration) -> Unit {
    override fun invoke(newConfig: Configuration) {
        manager.applyForConfiguration(context, newConfig)
    }
}
