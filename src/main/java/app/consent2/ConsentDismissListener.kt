/*
 * Bridges the consent form's dismissal callback to a suspended caller. When the form closes, the
 * form error, which may be null, is logged at debug level and the waiting continuation is resumed.
 */
package app.consent2

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider

class ConsentDismissListener(
    @JvmField val continuation: SafeContinuation<Either<*, *>>, @JvmField val provider: XMediatorGoogleUMPStandaloneCMPProvider,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        XMediatorLogger.debug(Category.umpCmp) { formError.toString() }
        // The resumed value is whatever the provider's static a returns for this provider and
        // error.
        continuation.resume(XMediatorGoogleUMPStandaloneCMPProvider.a(provider, formError))
    }
}
