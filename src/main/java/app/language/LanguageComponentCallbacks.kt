/*
 * Component callbacks that hand every configuration change to the config watcher.
 */
package app.language

import android.content.ComponentCallbacks
import android.content.res.Configuration

class LanguageComponentCallbacks(private val onChanged: (Configuration) -> Unit) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        onChanged(newConfig)
    }

    override fun onLowMemory() {}
}
