/*
 * Returns the current time in milliseconds, preferring a time rebuilt from values cached in shared
 * preferences and falling back to the device clock. A cached response is used only if it exists
 * and still fits the current boot. ntpService.b() is called when there is no response or it is at
 * least ntpService.j old, but only once ntpService.i has passed since the time held in
 * ntpService.b.
 */
package app.kronos

import android.os.SystemClock

class KronosClock(private val clock: kd.b_2) : PrivacyFormListener {
    /**
     * Always the raw device wall clock, unlike currentTime.
     */
    override val systemTime: Long
        get() = System.currentTimeMillis()

    override fun currentTime(): Long {
        val ntpService = clock.a
        ntpService.a()
        val responseCache = ntpService.e
        val preferences = responseCache.a.a
        val cachedCurrentTime = preferences.getLong("com.lyft.kronos.cached_current_time", 0L)
        val cachedElapsedTime = preferences.getLong("com.lyft.kronos.cached_elapsed_time", 0L)
        val cachedOffset = preferences.getLong("com.lyft.kronos.cached_offset", 0L)
        // A stored elapsed time of 0 counts as nothing cached, since getLong returns 0 for a
        // missing key.
        var response: ld.d_2.b_2? = if (cachedElapsedTime == 0L) {
            null
        } else {
            ld.d_2.b_2(cachedCurrentTime, cachedElapsedTime, cachedOffset, responseCache.b)
        }
        // A response cached before the last reboot no longer matches the device clock
        if (ntpService.a.get() == ld.f_2.a_2.IDLE && response != null &&
            Math.abs(response.a - response.b - (System.currentTimeMillis() - SystemClock.elapsedRealtime())) >= 1000L
        ) {
            // The boot instant implied by the cache is compared with the current one: 1,000,000 −
            // 400,000 = 600,000 against 1,050,000 − 450,000 = 600,000 keeps the entry. The check
            // runs only while ntpService.a is IDLE, and clearing holds the responseCache lock.
            synchronized(responseCache) {
                responseCache.a.a.edit().clear().apply()
            }
            response = null
        }
        val minWaitBetweenSyncMs = ntpService.i
        var kronosTime: jd.b_2?
        if (response == null) {
            if (SystemClock.elapsedRealtime() - ntpService.b.get() >= minWaitBetweenSyncMs) {
                ntpService.b()
            }
            kronosTime = null
        } else {
            val responseAge = SystemClock.elapsedRealtime() - response.b
            if (responseAge >= ntpService.j && SystemClock.elapsedRealtime() - ntpService.b.get() >= minWaitBetweenSyncMs) {
                ntpService.b()
            }
            val offsetTime = response.a + response.c
            // Moves the cached time forward by the time elapsed since caching: cached 1,000,000
            // plus offset 200, with 10,000 ms elapsed, gives 1,010,200.
            val posixTime = SystemClock.elapsedRealtime() - response.b + offsetTime
            kronosTime = jd.b_2(responseAge, posixTime)
        }
        // Falls back to the device clock while no synced time is available
        if (kronosTime == null) {
            kronosTime = jd.b_2(null, System.currentTimeMillis())
        }
        return kronosTime.a
    }
}
