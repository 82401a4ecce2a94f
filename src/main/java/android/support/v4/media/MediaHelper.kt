/*
 * Stateless static helpers, each a short run of library calls: a canvas restore wrapped in inline
 * finally markers, filling a map or a Bundle, building strings and making a reflected property.
 * Nothing is shared between them, so they may be called in any order.
 */
package android.support.v4.media

import android.graphics.Canvas
import android.os.Bundle
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import markers.Marker

class MediaHelper : Marker {
    companion object {
        // Restores the canvas between the inline finally markers
        @JvmStatic
        fun restoreCanvasCount(canvas: Canvas, finallyStartDepth: Int, restoreCount: Int, finallyEndDepth: Int) {
            InlineMarker.finallyStart(finallyStartDepth)
            canvas.restoreToCount(restoreCount)
            InlineMarker.finallyEnd(finallyEndDepth)
        }

        @JvmStatic
        fun putIntPairs(
            requestFocusFlag: Int,
            map: HashMap<String, Int>,
            focusSearchForwardKey: String,
            focusSearchForwardFlag: Int,
            focusSearchBackwardKey: String
        ) {
            // The forward key receives requestFocusFlag and the backward key receives
            // focusSearchForwardFlag. An existing entry under either key is replaced, and if both
            // keys are equal the second value wins.
            map[focusSearchForwardKey] = requestFocusFlag
            map[focusSearchBackwardKey] = focusSearchForwardFlag
        }

        @JvmStatic
        fun createProperty(clazz: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
            return Reflection.property1(PropertyReference1Impl(clazz, name, signature, flags))
        }

        @JvmStatic
        fun concatStrings(action: String, mediaId: String): StringBuilder {
            // Returns the builder rather than a String, so callers can keep appending; "play" and
            // "x1" give a builder holding "playx1".
            return StringBuilder().append(action).append(mediaId)
        }

        @JvmStatic
        fun createBundle(capacity: Int, key: String, value: String): Bundle {
            return Bundle(capacity).apply { putString(key, value) }
        }
    }
}
