/*
 * Bridges the consent form's dismissal callback to a suspended caller. When the form closes, the
 * form error, which may be null, is logged at debug level and the waiting continuation is resumed.
 */
package app.consent2

import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider
import unnamed.NetworkUmp

class ConsentDismissListener(
    @JvmField val continuation: SafeContinuation<Either<CMPError, Unit>>, @JvmField val provider: XMediatorGoogleUMPStandaloneCMPProvider,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        XMediatorLogger.debug(Category(NetworkUmp.TAG)) { formError.toString() }
        // The resumed value is the provider's reading of the error: success for null.
        continuation.resume(provider.toPrivacyFormResult(formError))
    }
}
