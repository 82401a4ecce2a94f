/*
 * Watches the install progress of a flexible update. Once the download finishes, it offers a
 * restart snackbar anchored on the drawer layout, and the snackbar's action completes the update.
 */
package app.update

import androidx.drawerlayout.widget.DrawerLayout
import app.util.logDebug
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.update.InstallStatus

/**
 * Install state listener for flexible updates.
 */
internal class InstallStatusListener(
    private val drawerLayout: DrawerLayout?
) : InstallStateUpdatedListener {
    
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            // Known in-progress and final statuses are matched explicitly with empty branches so
            // they are not logged as other statuses.
            InstallStatus.DOWNLOADING -> {}
            InstallStatus.INSTALLING -> {}
            InstallStatus.INSTALLED -> {}
            InstallStatus.FAILED -> {}
            InstallStatus.CANCELED -> {}
            InstallStatus.DOWNLOADED -> {
                // Show restart snackbar once the update is downloaded
                if (drawerLayout != null) {
                    // A null drawer layout skips the prompt, and snackbar failures are swallowed
                    // so a UI error cannot break the listener callback.
                    try {
                        SnackbarHelper.showRestartSnackbar(drawerLayout, DispatchAction(drawerLayout, 0))
                    } catch (e: Exception) {
                        // Snackbar errors are ignored
                    }
                }
            }
            else -> logDebug("UpdateListener => Other status: ${state.installStatus()}")
        }
    }
}
