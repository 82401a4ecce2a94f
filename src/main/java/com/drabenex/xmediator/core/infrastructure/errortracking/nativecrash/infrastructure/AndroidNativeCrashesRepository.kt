/*
 * Finds the native crashes the system recorded for this app and turns those not yet reported into
 * ErrorEvent objects. collectUnreportedCrashes reads exit records through getNativeCrashExits and
 * the stored IDs through getReportedErrors. It then drops records whose timestamp, in whole
 * seconds, is already stored. markReported adds an event's timestamp to that same DataStore string
 * set, so an event comes back on every collection until it is marked. The stored set is the only
 * state shared between calls, and it only grows.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetKey
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.ProcessExitReasons
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorEvent
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Repository to manage native crashes and their report status.
 *
 * AndroidNativeCrashesRepository implements all the contracts and business rules to manage
 * native crashes. It has different responsibilities such as:
 *
 * - Collect native crashes from operating system.
 * - Check which of the current collected crashes were reported.
 * - Setting [ErrorEvent]s to reported.
 */
internal class AndroidNativeCrashesRepository(
    val application: Application,
    val dataStore: DataStore<Preferences>,
    val errorReportFactory: ErrorReportFactory,
) {
    /**
     * Stores crash timestamps as decimal strings of whole seconds, such as "12";
     * ReportedErrorsFlow reads through this same key.
     */
    val reportedCrashesKey = stringSetKey("reported_native_crashes")
    val logTag = Category("NATIVE-REPORTER")

    /**
     * Collects all native crashes that have not yet been reported.
     *
     * This function relies on Android's ApplicationExitInfo API, available from Android 11 (API 30).
     * It retrieves all recent app exit events using ActivityManager, then compares their timestamps
     * against a list of previously reported crash timestamps (stored in a DataStore) to ensure
     * only new, unreported native crashes (REASON_CRASH_NATIVE) are returned.
     *
     * Returns an empty list if the API level is below 30 or if no unreported native crash is found.
     *
     * @return List of [ErrorEvent]s representing unreported native crashes.
     */
    suspend fun collectUnreportedCrashes(): List<ErrorEvent> {
        // This check guards getNativeCrashExits, which needs API 30. Below that level, nothing is
        // read from the system or from the DataStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XMediatorLogger.debug(logTag) { notAvailableMessage() }
            return emptyList()
        }

        val crashes = getNativeCrashExits()
        val reportedCrashIds = getReportedErrors()
        // Exit timestamps are in milliseconds, while stored IDs are in seconds. A crash at 12345
        // ms becomes "12", which matches what markReported writes for an event built here. Two
        // crashes within the same second share one ID.
        val unreportedCrashes = crashes.filterNot {
            reportedCrashIds.contains((it.timestamp / 1000).toString())
        }

        // Each call creates a fresh random id for each event, so the id differs between
        // collections. Only the timestamp in seconds links an event to its stored report status.
        return unreportedCrashes.map {
            ErrorEvent(
                id = errorReportFactory.shortIdProvider(),
                eventType = "crash",
                timestamp = it.timestamp / 1000,
                errorType = "native",
                errorDescription = it.description,
                0,
                null,
                emptySet(),
                trackingEvents = InitializationRepository.trackingEventBuffer,
            )
        }.also {
            XMediatorLogger.debug(logTag) { it.returnedCountMessage() }
        }
    }

    /**
     * Returns a list of [ApplicationExitInfo] objects corresponding to native crashes.
     *
     * If it cannot retrieve it, it returns an empty list.
     *
     * Requires Android 11 (API level 30) and only returns native crashes (REASON_CRASH_NATIVE).
     *
     * @return List of [ApplicationExitInfo] entries representing native crashes.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun getNativeCrashExits(): List<ApplicationExitInfo> {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A SecurityException or any other Exception raised while reading exit reasons is logged
        // and turned into an empty list, so a failure looks the same as having no native crashes.
        return try {
            ProcessExitReasons
                .getHistoricalExitReasons(am, application.packageName)
                .filter { it.reason == ApplicationExitInfo.REASON_CRASH_NATIVE }
        } catch (e: SecurityException) {
            XMediatorLogger.warning(logTag) { e.securityExceptionMessage() }
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { e.unexpectedErrorMessage() }
            emptyList()
        }
    }

    /**
     * Returns a set of native crash IDs which have been already reported.
     */
    suspend fun getReportedErrors(): Set<String> {
        // Takes only the current stored snapshot through first() and does not observe later
        // changes; an absent key gives an empty set.
        return dataStore.data.reportedErrors().first() ?: setOf()
    }

    /**
     * Marks a native crash event as reported by storing its timestamp
     * in the preference store.
     *
     * @param error The [ErrorEvent] representing a native crash.
     */
    suspend fun markReported(error: ErrorEvent) {
        XMediatorLogger.debug(logTag) { error.setReportedMessage() }
        // The set is read and rewritten in one DataStore transaction. Adding a timestamp that is
        // already stored leaves the set unchanged, so marking the same event twice has no effect.
        dataStore.edit {
            val current = it[reportedCrashesKey].orEmpty()
            it[reportedCrashesKey] = current + error.timestamp.toString()
        }
    }

    /**
     * Wraps the preferences flow so that reads go through ReportedErrorsFlow, which uses this
     * repository's key.
     */
    private fun Flow<Preferences>.reportedErrors(): Flow<Set<String>?> =
        ReportedErrorsFlow(
            upstream = this,
            repository = this@AndroidNativeCrashesRepository,
        )

    private fun notAvailableMessage() =
        "Native crashes tracking not available for this Android version."

    private fun List<*>.returnedCountMessage(): String =
        "Returning $size native crashes"

    private fun SecurityException.securityExceptionMessage(): String =
        "Unable to read historical process exit reasons: $message / $localizedMessage"

    private fun Exception.unexpectedErrorMessage(): String =
        "Unexpected error reading historical process exit reasons: $message"

    private fun ErrorEvent.setReportedMessage(): String =
        "setReported: $this"
}
