/*
 * Keeps a bounded, oldest-first list of polling durations and averages them, returning the
 * caller's default until a sample exists.
 */
package p.haeg.adnetwork

data class DynamicPollerStats(
    val polling_durations: MutableList<Long> = mutableListOf()
) {
    fun addDuration(duration: Long) {
        polling_durations.add(duration)
        // Keep only the most recent samples
        if (polling_durations.size > ConfigProvider.getInstance().getMaxPollingDurations()) {
            polling_durations.removeFirst()
        }
    }

    fun getAverageDuration(default: Long): Long {
        return if (polling_durations.isNotEmpty()) VersionComparator.calculateAverage(polling_durations) else default
    }
}
