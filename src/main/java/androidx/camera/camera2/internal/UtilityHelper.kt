/*
 * One stateless object that implements several unrelated callbacks and casts each incoming value
 * to the type it expects. It also carries static helpers for strings, a relative path segment, the
 * current time and pair lists. Passing a value of the wrong type to an override throws
 * ClassCastException, and none of the members keep state between calls.
 */
package androidx.camera.camera2.internal

import analytics.AnalyticsReporter
import android.os.Bundle
import android.util.Pair
import androidx.compose.ui.graphics.vector.PathBuilder
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.mbridge.msdk.video.bt.component.a_2
import components.ComponentProvider
import components.InstanceFactory
import components.ScopedComponentProvider
import functional.Mapper
import io.bidmachine.Executable
import io.bidmachine.ImageDataImpl
import io.bidmachine.media3.common.text.Cue
import kotlin.jvm.internal.Intrinsics
import p.haeg.adnetwork.t_2
import playerutil.EventEmitter
import java.util.ArrayList
import java.util.Date

class UtilityHelper : t_2.c_2, Executable, InstanceFactory, EventEmitter.Event, Mapper {
    override fun a(e: InterruptedException) {
        t_2.a(e)
    }

    override fun create(p: ComponentProvider): Any {
        return FirebaseInstallationsRegistrar.a(p as ScopedComponentProvider)
    }

    override fun execute(target: Any?) {
        (target as ImageDataImpl).destroy()
    }

    override fun apply(value: Any?): Any {
        // The value must be a Bundle, and the Cue is rebuilt from it.
        return Cue.fromBundle(value as Bundle)
    }

    override fun invoke(listener: Any?) {
        // The cast is the only effect, so any other listener type throws ClassCastException.
        listener as AnalyticsReporter
    }

    companion object {
        // Checks the value for null by the given parameter name, then joins prefix and suffix
        @JvmStatic
        fun join(value: String?, paramName: String, prefix: String, suffix: String) : String {
            Intrinsics.checkNotNullParameter(value, paramName)
            // value is only checked and never appears in the output. For prefix "id=" and suffix
            // "7" the result is "id=7".
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun reportErrorMessage(e: Throwable, consentReportApi: a_2, target: Any?, s: String) : StringBuilder {
            // The error message, which may be null, is reported before the builder is made. The
            // returned builder starts with s.
            consentReportApi.a(target, e.message)
            return StringBuilder(s)
        }

        @JvmStatic
        fun concat(i: Int, prefix: String, s: String) : String {
            // The number goes between the two strings: 5, "n" and "x" give "n5x".
            return StringBuilder(prefix).append(i).append(s).toString()
        }

        @JvmStatic
        fun pathLineToRelative(startX: Float, startY: Float, dx: Float, dy: Float) : PathBuilder {
            val path = PathBuilder()
            return path.apply {
                // The line ends at the start point plus the offsets, so a start of (1, 2) with
                // offsets (3, 4) ends at (4, 6).
                moveTo(startX, startY)
                lineToRelative(dx, dy)
            }
        }

        @JvmStatic
        fun currentTimeMillis() : Long {
            // Date's time is milliseconds since the Unix epoch, the same clock as
            // System.currentTimeMillis.
            return Date().time
        }

        @JvmStatic
        fun addPair(key: String, value: String, list: ArrayList<Pair<String, String>>)  {
            // Uses android.util.Pair. The list keeps duplicates and insertion order.
            list.add(Pair(key, value))
        }
    }


}
