/*
 * Combines an ad request callback, a callback that only casts its argument, and static helpers
 * that name operation codes, add counts and build saved state from a Bundle.
 */
package androidx.navigation

import android.os.Bundle
import androidx.savedstate.SavedStateReader
import com.explorestack.protobuf.o_2
import p.haeg.adnetwork.l
import p.haeg.adnetwork.ma_2
import p.haeg.adnetwork.na_2
import p.haeg.adnetwork.nw

class PeopleOperations : ma_2, g7.o_2.a_2 {

    override fun a(
        requestResult: na_2,
        adUnitId: String,
        adInfo: Any,
    ) {
        // adInfo must be an l, or the cast throws before nw.a runs.
        nw.a(requestResult, adUnitId, adInfo as l)
    }

    companion object {
        /** Maps an operation code to its "$"-prefixed operation name. */
        @JvmStatic
        fun eventName(opcode: Int): String =
            when (opcode) {
                // Codes run from 1 to 10; 0, negatives and anything above 10 fall to the else
                // branch and throw NullPointerException.
                1 -> "\$set"
                2 -> "\$setOnce"
                3 -> "\$add"
                4 -> "\$append"
                5 -> "\$clearAll"
                6 -> "\$prepend"
                7 -> "\$unset"
                8 -> "\$preInsert"
                9 -> "\$postInsert"
                10 -> "\$remove"
                else -> throw NullPointerException()
            }

        /**
         * The result is values plus o_2.m(count); count may be null and is passed on as it is.
         */
        @JvmStatic
        fun addCount(values: Int, count: Int?): Int = o_2.m(count) + values

        /**
         * The returned Bundle is built from bundle1 alone, through SavedStateReader's
         * constructor-impl.
         */
        @JvmStatic
        fun restoreState(
            bundle: Bundle,
            key: String?,
            savedStateKey: String,
            name: String?,
            bundle1: Bundle,
        ): Bundle = SavedStateReader.`constructor-impl`(bundle1)
    }

    override fun invoke(p1: Any?) {
        (p1 as u5.b_2).javaClass
    }
}
