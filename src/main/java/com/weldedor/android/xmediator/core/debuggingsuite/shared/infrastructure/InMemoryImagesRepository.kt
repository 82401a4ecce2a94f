/*
 * Keeps the images the debugging suite downloaded, by address, for the life of the process.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

internal class InMemoryImagesRepository {
    private val images = ConcurrentHashMap<String, Bitmap>()

    fun get(url: String): Bitmap? = images[url]

    fun save(url: String, bitmap: Bitmap) {
        images[url] = bitmap
    }
}
