/*
 * Implements an ID3 frame predicate by passing every check to a static decoder helper. The
 * companion adds two helpers: one null-checks named arguments and then wraps a bundle, the other
 * concatenates strings into a new builder.
 */
package androidx.camera.camera2.internal

import android.os.Bundle

import androidx.savedstate.SavedStateWriter

import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder

import kotlin.jvm.internal.Intrinsics

class o0_2 : Id3Decoder.FramePredicate {
    companion object {
        // Null-checks the first and third arguments under the given names, then wraps the last bundle.
        @JvmStatic
        fun a(bundle: Bundle?, operation: String?, extra: String?, dependencyKey: String?, overrideBundle: Bundle?): Bundle? {
            Intrinsics.checkNotNullParameter(bundle, operation)
            Intrinsics.checkNotNullParameter(extra, dependencyKey)
            // The first and third arguments are only checked, so only overrideBundle reaches the
            // result.
            return SavedStateWriter.constructor_impl(overrideBundle)
        }
        @JvmStatic
        fun b(prefix: String, firstSuffix: String?, secondSuffix: String?, thirdSuffix: String?): String {
            // Null suffixes append as "null", so "a", null, "b", "c" gives "anullbc".
            val sb = StringBuilder(prefix)
            sb.append(firstSuffix)
            sb.append(secondSuffix)
            sb.append(thirdSuffix)
            return sb.toString()
        }
    }

    override fun evaluate(unit: Int, version: Int, flags: Int, id0: Int, id1: Int): Boolean {
        // All five values are passed to the helper unchanged, in the same order.
        return Id3Decoder.a(unit, version, flags, id0, id1)
    }
}
