/*
 * Records which app the user picked in a share chooser. The package of the chosen component is
 * read from the broadcast and resolved to a readable label where possible. Both values are then
 * logged as a "share" event to Firebase Analytics and to Amplitude through IntegrationSDK.
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.os.bundleOf

import app.util.ChosenComponentExtractor

import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics

class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Check if the build version is Tiramisu (API 33) or above
        val chosenComponent: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Get extra using the new method for Tiramisu and above
            ChosenComponentExtractor.getChosenComponent(intent) as ComponentName?
        } else {
            // Fallback for older versions
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }

        // When the extra is missing, channel and app_name are both logged as "unknown" and the
        // label lookup is skipped.
        val packageName = chosenComponent?.packageName ?: "unknown"
        var appName = "unknown"

        try {
            if (packageName != "unknown") {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(packageName, 0)
                appName = pm.getApplicationLabel(appInfo).toString()
            }
        } catch (e: Exception) {
            // A package that cannot be resolved, such as one not installed or not visible to this
            // app, is logged with its package name as app_name.
            appName = packageName // Fallback just in case
        }

        // Send to Firebase and Amplitude with the name and package
        val params = bundleOf(
            "channel" to packageName,
            "app_name" to appName
        )

        FirebaseAnalytics.getInstance(context).logEvent("share", params)
        IntegrationSDK.logToAmplitude(params, "share")

        Log.d("ShareAnalytics", "El usuario eligió: $appName ($packageName)")
    }
}
