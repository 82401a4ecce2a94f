/*
 * Groups two casting callbacks with a random request id generator.
 */
package androidx.navigation

import java.util.UUID

class RequestIdFactory : z2.a_2.a_3, y8.e_2, g7.o_2.a_2 {

    override fun invoke(
        apiClient: Any?
    ) {
        (apiClient as u5.b_2).javaClass
    }

    override fun apply(c: Any?): Any = u5.f_2(c as g7.c_2)

    companion object {
        // Each call returns a new random UUID string; point does not change the result.
        @JvmStatic
        fun randomId(point: String?): String = UUID.randomUUID().toString()
    }
}
