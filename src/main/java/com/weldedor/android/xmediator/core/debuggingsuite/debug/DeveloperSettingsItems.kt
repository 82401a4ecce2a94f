/*
 * Builds the developer settings screen's rows: section titles, and items with a title and a
 * description (id text2) that run an action on click, or offer a list of choices (tip parameters)
 * and run the action with the one picked. Also the actions that need no network adapter: copying
 * to the clipboard, the app's Google app id (its google_app_id string resource, when it has one)
 * and the Yandex debug panel, reached by class name like the other networks' tools.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx

internal fun LinearLayout.addTitle(title: String) {
    addView(TextView(context).apply {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setPadding(16.toPx(), 16.toPx(), 16.toPx(), 4.toPx())
    })
}

internal fun LinearLayout.addSettingsItem(
    title: String,
    description: String,
    onClick: ((View) -> Unit)? = null,
    settingTip: ((View, String) -> Unit)? = null,
    tipParameters: List<String> = emptyList(),
) {
    val item = LayoutInflater.from(context).inflate(R.layout.com_weldedor_layout_developer_settings_item, this, false)
    item.findViewById<TextView>(R.id.title).text = title
    item.findViewById<TextView>(R.id.text2).text = description
    item.setOnClickListener { itemView ->
        onClick?.invoke(itemView)
        if (settingTip != null) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(tipParameters.toTypedArray()) { _, which -> settingTip(itemView, tipParameters[which]) }
                .show()
        }
    }
    addView(item)
}

internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    Toast.makeText(context, "Copied: $text", Toast.LENGTH_SHORT).show()
}

internal fun getGoogleAppId(context: Context): String? {
    val id = context.resources.getIdentifier("google_app_id", "string", context.packageName)
    return if (id == 0) null else context.getString(id)
}

internal fun openYandexDebugPanel(activity: Activity) {
    try {
        val yandexUtilsClass = Class.forName("com.drabenex.xmediator.mediation.yandex.YandexExtensionsKt")
        val openDebugPanel = yandexUtilsClass.getMethod("openDebugPanel", Activity::class.java)
        openDebugPanel.invoke(null, activity)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Yandex debug panel: $e" }
    }
}
