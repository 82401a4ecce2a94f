/*
 * Gathers stateless helpers for image loading; the only shared state is the view tag that caches
 * one attach listener per view, plus two JvmField values computed once when the object loads.
 */
package coil.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import com.alvolor.all.languages.translator.free.voice.translation.R
import java.io.Closeable
import kotlin.collections.firstOrNull
import xn.x_2
import y.u_2
import z.a_2
import z.f_2

object ImageUtils {

    /**
     * On API 26 and above the block's value is its last expression, HARDWARE; below that it is
     * ARGB_8888.
     */
    @JvmField val DEFAULT_BITMAP_CONFIG = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> { // Android 8.0
            Bitmap.Config.ARGB_8888
            Bitmap.Config.RGBA_F16
            Bitmap.Config.HARDWARE
        }
        else -> Bitmap.Config.ARGB_8888
    }

    @JvmField val DEFAULT_HTTP_CLIENT = x_2.a_2().e()

    inline fun getOrCreateAttachListener(view: View): u_2 {
        // Double-checked lookup: the tag is read without locking, then read again inside
        // synchronized(view) so two threads cannot both attach a listener to the same view.
        return (view.getTag(R.id.coil_view_target_listener) as? u_2) ?: synchronized(view) {
            val target = view.getTag(R.id.coil_view_target_listener) as? u_2
            if (target != null) {
                target
            } else {
                u_2(view).also {
                    view.addOnAttachStateChangeListener(it)
                    view.setTag(R.id.coil_view_target_listener, it)
                }
            }
        }
    }

    fun MimeTypeMap.getMimeType(url: String?): String? {
        // For "/img/cat.png?w=2#top" the chain keeps "cat.png" and looks up "png"; a null or blank
        // url returns null before any lookup.
        if (url.isNullOrBlank()) {
            return null
        }

        // Substring the url to just its path, then take the extension of its last segment.
        return url.substringBefore('#').substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
            .let(::getMimeTypeFromExtension)
    }

    fun isAssetUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_FILE &&
            uri.pathSegments.firstOrNull() == "android_asset"
    }

    inline fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            // RuntimeExceptions still propagate to the caller.
            throw e
        } catch (_: Exception) {
            // Ignore checked exceptions from closing the Closeable.
        }
    }

    fun a_2.getDimensionPixels(scale: f_2): Int {
        // An a_3 carries its own pixel value; otherwise scale ordinal 0 maps to Int.MIN_VALUE, 1
        // to Int.MAX_VALUE, and any other ordinal throws.
        if (this is a_2.a_3) return a
        return when (scale.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
