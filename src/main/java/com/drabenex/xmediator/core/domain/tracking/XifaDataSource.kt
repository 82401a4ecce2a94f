/*
 * The SDK's own install identifier (Xifa): made once, kept in the SDK's preferences, and replaced
 * when a new one is asked for.
 */
package com.drabenex.xmediator.core.domain.tracking

import android.content.Context
import java.util.UUID

class XifaDataSource(private val context: () -> Context) {
    private val preferences get() = context().getSharedPreferences("com.drabenex.xmediator.session", Context.MODE_PRIVATE)

    fun getXifa(): String =
        preferences.getString(KEY, null) ?: generateNewXifa()

    fun generateNewXifa(): String =
        UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "xifa"
    }
}
