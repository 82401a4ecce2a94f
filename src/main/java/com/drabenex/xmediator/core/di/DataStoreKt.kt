/*
 * Declares two Preferences DataStores on Context, one general and one for waterfall data, each
 * kept in its own file. When a file cannot be read, the corruption handler logs the error under
 * the initialization category and replaces the contents with empty preferences, so reads go on
 * with defaults instead of failing.
 */
package com.drabenex.xmediator.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.drabenex.xmediator.core.domain.initialization.utils.INITIALIZATION
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The preferencesDataStore delegate keeps one instance per file name in a process, so the two
 * names must stay distinct.
 */
internal val Context.xMediatorDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = {
            val message: () -> String = { "Preference xmediator_datastore corrupted, replace with empty preferences. Error: ${it.message}" }
            XMediatorLogger.error(Category.INITIALIZATION, message)
            emptyPreferences()
        }
    )
)

internal val Context.waterfallDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_waterfall_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = {
            val message: () -> String = { "Preference xmediator_waterfall_datastore corrupted, replace with empty preferences. Error: ${it.message}" }
            XMediatorLogger.error(Category.INITIALIZATION, message)
            emptyPreferences()
        }
    )
)
