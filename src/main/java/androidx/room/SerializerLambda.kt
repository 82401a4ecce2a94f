/*
 * A callback whose classId picks its action. Case 0 forwards a RoomDatabase and a
 * SupportSQLiteDatabase to RoomDatabase.e. Case 1 forwards a G and a b_2 to E.a. Any other classId
 * returns the captured receiver, which must be a KSerializer.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import com.drabenex.xmediator.core.domain.tracking.E
import com.drabenex.xmediator.core.domain.tracking.G
import kotlin.time.b_2
import kotlinx.serialization.KSerializer

class SerializerLambda(val receiver: Any?, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val result: Any?
        when (classId) {
            0 -> result = RoomDatabase.e(receiver as RoomDatabase, arg as SupportSQLiteDatabase)
            1 -> result = E.a(receiver as G, arg as b_2)
            else -> result = receiver as KSerializer<*>
        }
        return result
    }
}
