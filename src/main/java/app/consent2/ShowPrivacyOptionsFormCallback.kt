/*
 * The standalone UMP provider's privacy-options step: given the waiting continuation, it shows
 * UMP's privacy options form on the activity, and the form's dismissal resumes the continuation
 * through a ConsentDismissListener with the provider's reading of the form error.
 */
package app.consent2

import android.app.Activity
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.ump.UserMessagingPlatform
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider

class ShowPrivacyOptionsFormCallback(
    private val activity: Activity,
    private val provider: XMediatorGoogleUMPStandaloneCMPProvider,
) : (SafeContinuation<Either<CMPError, Unit>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<CMPError, Unit>>) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentDismissListener(continuation, provider))
    }
}
