/*
 * Reports device RAM figures from ActivityManager and, at higher info levels, this process's heap
 * and per-category memory use, as a map of property keys to megabyte or percentage values.
 * initialize must run first to obtain the ActivityManager and take the first snapshot.
 * getProperties then refreshes that shared MemoryInfo snapshot at most every three seconds and
 * builds a fresh map on each call.
 */
package com.drabenex.android.xmediator.device_properties.device.memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug

import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.propertyKey

/**
 * infoLevel is compared only by ordinal, so the order of the InfoLevel constants decides which
 * extra groups appear.
 */
class MemoryInfoProvider(
    private val infoLevel: InfoLevel = InfoLevel.LOW
) : DeviceInfoSource {

    private var activityManager: ActivityManager? = null
    /**
     * One MemoryInfo object is reused and refilled in place by getMemoryInfo. Until it is first
     * filled, its sizes stay zero and the reported values are zero.
     */
    private val memoryInfo: ActivityManager.MemoryInfo? = ActivityManager.MemoryInfo()

    /**
     * Starting at zero makes the first getProperties call always refresh the snapshot.
     */
    private var lastUpdateTime: Long = 0
    private val refreshIntervalMs = 3000L

    override fun initialize(application: Application) {
        val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager = manager
        // Fills the snapshot right away, so values are real even if getProperties runs within
        // three seconds.
        memoryInfo?.let { manager.getMemoryInfo(it) }
    }


    override fun getProperties(): Map<String, Any> {
        // Throttles system queries. A call 2000 ms after a refresh reuses the old numbers, and one
        // 3001 ms after refreshes them. Without initialize, activityManager is null and nothing is
        // refilled.
        if (System.currentTimeMillis() - lastUpdateTime > refreshIntervalMs) {
            lastUpdateTime = System.currentTimeMillis()
            memoryInfo?.let { activityManager?.getMemoryInfo(it) }
        }
        // Percentages are truncated, not rounded. For example, availMem 1536 MB of totalMem 4096
        // MB gives 37.5, reported as 37. With zero totalMem, 0.0/0 is NaN, which toInt turns into
        // 0.
        return memoryInfo?.let { memoryInfo ->
            mapOf(
                propertyKey(DeviceKey.MEMORY_TOTAL) to memoryInfo.totalMem / (1024 * 1024), // in MB
                propertyKey(DeviceKey.MEMORY_FREE) to memoryInfo.availMem / (1024 * 1024), // in MB
                propertyKey(DeviceKey.MEMORY_FREE_PERCENTAGE) to (memoryInfo.availMem.toDouble() / memoryInfo.totalMem * 100).toInt(),
                propertyKey(DeviceKey.MEMORY_THRESHOLD) to memoryInfo.threshold / (1024 * 1024) // in MB
            ) + if (infoLevel.ordinal >= 2) {
                val runtime = Runtime.getRuntime()
                // Used heap is what the VM has claimed minus its unused part. Free is measured
                // against the heap limit, not the claimed size. For example, max 256, total 64 and
                // free 16 MB give used 48 and free 208, which is 81 percent.
                val usedMemory = runtime.totalMemory() - runtime.freeMemory()
                val freeMemory = runtime.maxMemory() - usedMemory
                mapOf(
                    propertyKey(DeviceKey.MEMORY_APP_USAGE) to usedMemory / (1024 * 1024), // MB
                    propertyKey(DeviceKey.MEMORY_APP_FREE_PERCENTAGE) to (freeMemory / runtime.maxMemory().toDouble() * 100.0).toInt(),
                    propertyKey(DeviceKey.MEMORY_APP_MAX) to runtime.maxMemory() / (1024 * 1024)
                )
            } else {
                emptyMap()
            } + if (infoLevel.ordinal >= 3) {
                // Debug.getMemoryInfo reports values as strings in kB. Dividing by 1024 gives MB,
                // so "20480" becomes 20.
                val debugInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(debugInfo)
                val memoryStats = debugInfo.memoryStats
                // Drops stats without a label so only known summary entries are emitted. Because
                // this map is added last, the total-pss value replaces the MEMORY_APP_USAGE value
                // from the runtime group.
                memoryStats.filter {
                    getSummaryLabel(it).isNotEmpty()
                }.mapValues { entry ->
                    entry.value.toLong() / 1024
                }.mapKeys { entry ->
                    getSummaryLabel(entry)
                }
            } else {
                emptyMap()
            }
        } ?: emptyMap()
    }

    /**
     * Maps a Debug summary stat name to a property key. An empty result marks the entry as one to
     * drop.
     */
    private fun getSummaryLabel(entry: Map.Entry<String, *>): String {
        return when (entry.key) {
            SUMMARY_JAVA_HEAP -> propertyKey(DeviceKey.MEMORY_HEAP_JAVA_USAGE)
            SUMMARY_STACK -> propertyKey(DeviceKey.MEMORY_HEAP_STACK_USAGE)
            SUMMARY_SYSTEM -> propertyKey(DeviceKey.MEMORY_HEAP_SYSTEM_USAGE)
            SUMMARY_CODE -> propertyKey(DeviceKey.MEMORY_HEAP_CODE_USAGE)
            SUMMARY_GRAPHICS -> propertyKey(DeviceKey.MEMORY_HEAP_GRAPHIC_USAGE)
            SUMMARY_NATIVE_HEAP -> propertyKey(DeviceKey.MEMORY_HEAP_NATIVE_USAGE)
            SUMMARY_TOTAL_PSS -> propertyKey(DeviceKey.MEMORY_APP_USAGE)
            SUMMARY_PRIVATE_OTHER -> propertyKey(DeviceKey.MEMORY_HEAP_OTHER_USAGE)
            else -> ""
        }
    }

    companion object {
        private const val SUMMARY_JAVA_HEAP = "summary.java-heap"
        private const val SUMMARY_STACK = "summary.stack"
        private const val SUMMARY_SYSTEM = "summary.system"
        private const val SUMMARY_CODE = "summary.code"
        private const val SUMMARY_GRAPHICS = "summary.graphics"
        private const val SUMMARY_NATIVE_HEAP = "summary.native-heap"
        private const val SUMMARY_TOTAL_PSS = "summary.total-pss"
        private const val SUMMARY_PRIVATE_OTHER = "summary.private-other"
    }
}
