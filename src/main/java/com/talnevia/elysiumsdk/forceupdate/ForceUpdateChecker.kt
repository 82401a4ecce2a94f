/*
 * Decides whether this install must update: its versionName is below the minimum version, and the
 * force-update date (yyyy-MM-dd) is absent or already reached. Versions compare by their numeric
 * dot-separated parts, a missing part counting as 0 ("2.4" equals "2.4.0"); an unreadable date
 * counts as absent.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.pm.PackageManager
import java.time.LocalDate
import java.time.format.DateTimeParseException

object ForceUpdateChecker {

    fun isForcedUpdateRequired(
        activity: Activity,
        minimumAppVersion: String,
        forceUpdateDate: String?,
    ): Boolean {
        val installed = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return false
        if (compareVersions(installed, minimumAppVersion) >= 0) return false
        val date = forceUpdateDate?.takeIf { it.isNotBlank() } ?: return true
        return try {
            !LocalDate.now().isBefore(LocalDate.parse(date.trim().take(10)))
        } catch (e: DateTimeParseException) {
            true
        }
    }

    internal fun compareVersions(a: String, b: String): Int {
        val pa = parts(a)
        val pb = parts(b)
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    // "2.4.0-beta" gives [2, 4, 0]: each part keeps its leading digits.
    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
