/*
 * Holds a POSIX timestamp in milliseconds and the optional time in milliseconds since the last NTP
 * sync.
 */
package kronos

internal data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
