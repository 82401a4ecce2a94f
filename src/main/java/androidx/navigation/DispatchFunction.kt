/*
 * Lets one Function1 class serve as two callbacks: opcode 0 hands an ObjectRef and a String to
 * NavGraphNavigator.c, and every other opcode hands a RoomConnectionManager and a database to
 * RoomConnectionManager.a.
 */
package androidx.navigation

import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Ref

/** Applies one of several functions to its argument, chosen by [opcode]. */
class DispatchFunction(@JvmField val payload: Any, @JvmField val opcode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (opcode) {
            0 ->
                NavGraphNavigator.c(payload as Ref.ObjectRef<*>, p1 as String)
            else -> RoomConnectionManager.a(payload as RoomConnectionManager, p1 as SupportSQLiteDatabase)
        }
}
