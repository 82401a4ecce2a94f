/*
 * A Runnable that asks Firebase Installations for this install's ID. It passes the result to an
 * InstallIdResultHandler built from the same constructor values, which then chooses between the
 * testing and production age sources.
 */
package prilator

import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi
import io.bidmachine.e1_2

class InstallIdFetchTask(
    private val testerInstallsJson: String,
    private val testingSignalsJson: String,
    private val callback: PrilaTorCallback,
    private val manager: AgeControlManager,
    private val testMode: Boolean
) : Runnable {

    override fun run() {
        val handleInstallId = InstallIdResultHandler(
            testerInstallsJson,
            testingSignalsJson,
            callback,
            manager,
            testMode
        )

        val firebaseApp = FirebaseApp.getInstance()
        // Stops with this message if the default app instance is null, before get dereferences it.
        Preconditions.checkArgument(firebaseApp != null, "Null is not a valid value of FirebaseApp.")
        (firebaseApp.get(FirebaseInstallationsApi::class.java) as FirebaseInstallations)
            .id
            .addOnCompleteListener(e1_2(handleInstallId))
    }
}
