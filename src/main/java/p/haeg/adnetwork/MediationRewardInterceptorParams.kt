/*
 * Bundles what a reward interceptor needs. The ad and the optional reward listener are held only
 * weakly, and clearReferences drops both references.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

data class MediationRewardInterceptorParams<T>(
    val weakRefOfAd: WeakReference<Any>,
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    val config: AdPollingProvider,
    val weakRefOfRewardListener: WeakReference<T>?
) {
    fun clearReferences() {
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }
}
