/*
 * Stores a host list and a single current host in a preferences DataStore. The list is saved as a
 * JSON string and decoded with Gson, and the current host is saved as a plain string. Reads block
 * the calling thread until the first data snapshot arrives. Writes are suspending edits that log
 * and swallow any exception, so callers never see a failure from saving.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.infrastructure.datastore.datastore
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class DataStoreHostsRepository(private val dataStore: DataStore<Preferences>) {
    @JvmField internal val gson = Gson()

    fun getAll() : List<String>? {
        // Returns null when no list has been saved under the key, before any JSON parsing is
        // attempted.
        val json = runBlocking { dataStore.data.map { it[savedHostsKey] }.first() } ?: return null

        return try {
            // The anonymous TypeToken subclass keeps the generic List<String> type available at
            // runtime, so Gson can decode it.
            val listType = object : TypeToken<List<String>>() {}.type
            gson.fromJson(json, listType)
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.datastore) { "An error occurred while retreiving hosts" }
            return null
        }
    }

    fun getCurrent(): String? {
        // Returns null when no current host has been saved; no parsing happens here, so nothing is
        // caught.
        return runBlocking { dataStore.data.map { it[currentHostKey] }.first() }
    }

    suspend fun saveAll(hosts: ArrayList<String>) {
        try {
            dataStore.edit {
                it[savedHostsKey] = gson.toJson(hosts)
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.hostSwitch) { "An error occurred while saving hosts in repository" }
            XMediatorLogger.debug(Category.hostSwitch) { "exception: $exception" }
        }
    }

    suspend fun saveCurrent(host: String) {
        try {
            dataStore.edit {
                it[currentHostKey] = host
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.hostSwitch) { "An error occurred while saving current host in repository" }
            XMediatorLogger.debug(Category.hostSwitch) { "exception: $exception" }
        }
    }

    internal companion object {
        /**
         * Both keys live in the same DataStore, and each edit writes only its own key, leaving the
         * other value as it was.
         */
        @JvmField val savedHostsKey = stringPreferencesKey("x3m_saved_hosts")
        @JvmField val currentHostKey = stringPreferencesKey("x3m_current_host")
    }
}
