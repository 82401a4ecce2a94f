/*
 * A callback whose classId picks its action. Case 0 forwards a NavBackStackEntry to
 * NavControllerImpl.e. Any other classId writes the new AgeControlManager.AgeMode to the
 * "AgeControl" debug log and returns Unit.
 */
package androidx.navigation.internal

import android.util.Log
import androidx.navigation.NavBackStackEntry
import prilator.AgeControlManager

class AgeModeLogger(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (classId) {
            0 -> return NavControllerImpl.e(arg as NavBackStackEntry)
            else -> {
                val mode = arg as AgeControlManager.AgeMode
                Log.d("AgeControl", "Mode changed to: " + mode)
                return Unit
            }
        }
    }
}
