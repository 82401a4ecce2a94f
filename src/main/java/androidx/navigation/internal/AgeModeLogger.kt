/*
 * A callback that writes the new AgeControlManager.AgeMode to the "AgeControl" debug log and
 * returns Unit.
 */
package androidx.navigation.internal

import android.util.Log
import prilator.AgeControlManager

class AgeModeLogger(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val mode = arg as AgeControlManager.AgeMode
        Log.d("AgeControl", "Mode changed to: " + mode)
        return Unit
    }
}
