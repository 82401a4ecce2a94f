/*
 * Declares image loading by URL as flows that emit either a Bitmap or a context-built Drawable,
 * possibly null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow

public interface ImageDownloader {
    fun getImage(url: String): Flow<Bitmap?>
    fun getImageDrawable(url: String, context: Context): Flow<Drawable?>
}
