/*
 * A callback whose classId picks its action. Case 0 forwards an SQLiteStatement to TransactorKt.a.
 * Any other classId fills an a_2 builder with one named entry for each JSON element kind, then
 * returns Unit.
 */
package androidx.room

import androidx.sqlite.SQLiteStatement
import com.talnevia.elysiumsdk.forceupdate.DescriptorProvider
import rn.a_2
import json.codec.k

class JsonDescriptorBuilder(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (classId) {
            0 -> return TransactorKt.a(arg as SQLiteStatement)
            else -> {
                val builder = arg as a_2

                // One element per JSON element kind
                a_2.a(builder, "JsonPrimitive", k(t_2(5)))
                a_2.a(builder, "JsonNull", k(u_2(7)))
                a_2.a(builder, "JsonLiteral", k(DescriptorProvider(4)))
                a_2.a(builder, "JsonObject", k(w_2(9)))
                a_2.a(builder, "JsonArray", k(x_2(7)))
                return Unit
            }
        }
    }
}
