/*
 * Small stateless helpers for the debugging-suite screens: action bar and status bar styling, a
 * repeating tick flow, a plain-text share sheet, pretty-printed JSON and dp-to-pixel conversion.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.google.gson.GsonBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Function to configure action bar
 * @param titleResourceId: String resource id to show as action bar title
 * @param isLoomit Parameter to change the color to the Loomit color
 * @param isLogoEnabled Parameter to show a logo in the action bar
 */
internal fun Activity.configureActionBar(@StringRes titleResourceId: Int, isLoomit: Boolean = false, isLogoEnabled: Boolean = false) {
    // Every actionBar call uses ?., so on an activity without an action bar these steps do
    // nothing.
    actionBar?.setTitle(titleResourceId)
    actionBar?.setHomeAsUpIndicator(R.drawable.com_weldedor_drawable_baseline_arrow_back)
    actionBar?.setBackgroundDrawable(
        ColorDrawable(
            ContextCompat.getColor(
                this,
                if (isLoomit) R.color.com_weldedor_color_loomit_blue else R.color.com_weldedor_color_x3m_red
            )
        )
    )
    if (isLogoEnabled) {
        actionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setLogo(R.drawable.com_weldedor_drawable_action_bar_logo)
            setDisplayUseLogoEnabled(true)
        }
    }
    // The status bar colour is set only below API 35. On newer versions it is left unchanged, and
    // it uses the same colour choice as the action bar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        if (isLoomit) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_loomit_blue)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        }
    }
}

/**
 * Function to create a ticker that, after [initialDelay], will emit every [period] time.
 */
internal fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
    // With the default zero delay the first tick is immediate, e.g. period 1s gives ticks near 0s,
    // 1s, 2s. emit suspends while the collector works, so the gaps are period plus processing
    // time. The loop ends only when the collector is cancelled.
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}

/**
 * Launch the system share activity
 * @param title the title for an Intent chooser
 * @param content the string content to be shared
 */
internal fun Activity.share(title: String, content: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, content)
    sendIntent.type = "text/plain"

    // The chooser shows title and lists the apps that accept text/plain sends.
    startActivity(
        Intent.createChooser(
            sendIntent,
            title
        )
    )
}

internal fun Any.toJsonString(): String {
    // Builds a new Gson on every call. Pretty printing gives indented, multi-line output.
    return GsonBuilder().setPrettyPrinting().create().toJson(this)
}

internal fun Int.toPx(): Int {
    // Uses the system display density, not a per-activity one. Fractions are truncated, e.g. 3 at
    // density 1.5 is 4.5, which becomes 4.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
