/*
 * Implements the install-state callback with an empty handler, for registrations where progress
 * updates need no reaction.
 */
package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/** No-op install state listener. */
internal class NoOpInstallStateListener : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // no-op
    }
}
