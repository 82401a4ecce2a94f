/*
 * Adapts one pair of untyped fields to three unrelated callbacks, and the interface a caller
 * invokes decides how first and second are cast. As a listener-set event it passes an event time
 * and media load data to DefaultAnalyticsCollector.b. As a consent-update failure listener it
 * completes a pending result with an error. As an object factory it times a component's creation.
 * Each caller must pass the argument types its path casts to, or the call throws
 * ClassCastException.
 */
package androidx.media3.exoplayer.analytics

import android.os.Trace
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.MediaLoadData
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.error
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider
import components.ComponentEntry
import components.FactoryContext
import components.ObjectFactory
import coroutines.CompletableResult

class TraceWrapper(@JvmField val first: Any, @JvmField val second: Any) :
    ListenerSet.Event<Any>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ObjectFactory {

    override fun invoke(listener: Any) = DefaultAnalyticsCollector.b(
        first as AnalyticsListener.EventTime,
        second as MediaLoadData,
        listener as AnalyticsListener
    )

    /**
     * Wraps the form error's code and message in RequirementsUpdateFailed and completes the result
     * held in first with it, so whoever awaits that result gets the failure.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        second as XMediatorGoogleUMPStandaloneCMPProvider
        (first as CompletableResult).complete(
            error(
                CMPError.RequirementsUpdateFailed(
                    formError.errorCode,
                    formError.message
                )
            )
        )
    }

    // Wraps the factory call in a trace section named after the component.
    override fun create(container: FactoryContext): Any? {
        val name = first as String
        val component = second as ComponentEntry
        return try {
            Trace.beginSection(name)
            component.factory.create(container)
        } finally {
            // Because this runs in finally, every beginSection is matched by an endSection even
            // when the factory throws.
            Trace.endSection()
        }
    }

}
