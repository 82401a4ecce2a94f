/*
 * Routes consent-related calls to whichever CMP provider the factory finds at call time. Each
 * method looks the provider up again, logs that it was called, and delegates. When no provider is
 * found it logs an error and falls back: false for availability, nothing for reset, and a
 * ShowPrivacyFormFailed error for the form. The companion's message builders are passed as lazy
 * lambdas to the logger.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CMPProviderService internal constructor(
    private val factory: CmpProviderFactory,
    private val dispatchers: CoroutineDispatchers
) {
    /**
     * Returns false both when there is no provider and when the provider reports the form as
     * unavailable. Only the missing-provider case is logged as an error.
     */
    fun isPrivacyFormAvailable(context: Context): Boolean {
        val cmpProvider = factory.findCmpProvider()
        return if (cmpProvider != null) {
            val isPrivacyFormAvailable = cmpProvider.isPrivacyFormAvailable(context)
            XMediatorLogger.info(Category.CMP) { privacyFormAvailableMessage(isPrivacyFormAvailable) }

            isPrivacyFormAvailable
        } else {
            XMediatorLogger.error(Category.CMP, ::privacyFormUnavailableMessage)

            false
        }
    }

    /**
     * With no provider, reset does nothing except log the error.
     */
    fun reset(context: Context) {
        val cmpProvider = factory.findCmpProvider()
        if (cmpProvider != null) {
            XMediatorLogger.info(Category.CMP, ::resetCalledMessage)
            cmpProvider.reset(context)
        } else {
            XMediatorLogger.error(Category.CMP, ::resetFailedMessage)
        }
    }

    /**
     * onComplete is called exactly once, either at once with an error when no provider exists, or
     * later from the coroutine with the form's result.
     */
    fun showPrivacyForm(
        activity: Activity,
        onComplete: (CMPError?) -> Unit,
    ) {

        val cmpProvider = factory.findCmpProvider()
        if (cmpProvider != null) {
            XMediatorLogger.info(Category.CMP, ::presentPrivacyFormCalledMessage)
        } else {
            XMediatorLogger.error(Category.CMP, ::presentPrivacyFormFailedMessage)
            onComplete(
                CMPError.ShowPrivacyFormFailed(
                    message = "CMP Provider not found."
                )
            )
            // The early return keeps the coroutine from starting without a provider, so the smart
            // cast below stays valid.
            return
        }

        // A new scope is made on each call and never cancelled. The form runs on the main
        // dispatcher, which is resolved on first use.
        CoroutineScope(dispatchers.lazyMain.value).launch {
            // The activity is wrapped in a weak reference, but its application is passed strongly.
            val result = cmpProvider.showPrivacyOptionsForm(
                WeakReference(activity),
                activity.application,
            )
            // Success turns into a null error, so callers read null as "form shown and closed
            // without error".
            when (result) {
                is Either.Error -> onComplete(result.error)
                is Either.Success -> onComplete(null)
            }
        }
    }

    internal companion object {
        /**
         * @return A descriptive message for the case when the privacy form is unavailable.
         */
        fun privacyFormUnavailableMessage() =
            "isPrivacyFormAvailable() failed. Reason: CMP Provider not found."

        /**
         * @return A descriptive message for the case when the reset fails.
         */
        fun resetFailedMessage() =
            "reset() failed. Reason: CMP Provider not found."

        /**
         * @return A descriptive message for the case when reset is called.
         */
        fun resetCalledMessage() =
            "reset() called."

        /**
         * @return A descriptive message for the case when presenting the privacy form fails.
         */
        fun presentPrivacyFormFailedMessage() =
            "presentPrivacyForm() failed. Reason: CMP Provider not found."

        /**
         * @return A descriptive message for the case when presenting the privacy form is called.
         */
        fun presentPrivacyFormCalledMessage() =
            "presentPrivacyForm() called."

        /**
         * @param isAvailable A boolean indicating the availability of the privacy form.
         * @return A descriptive message indicating whether the privacy form is available.
         */
        fun privacyFormAvailableMessage(isAvailable: Boolean) =
            "isPrivacyFormAvailable() -> $isAvailable"
    }
}
