/*
 * Creates each mediated network from the class name the backend sends and keeps one instance per
 * class, wrapped so that it is initialized once before adapters are created from it.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidInstance
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Only one call to initIfRequired runs at a time for a network, because the mutex serializes them;
 * once one succeeds, the others return at once.
 */
internal class MediationNetworkWrapper(val className: String, val network: MediationNetwork) {
    private val mutex = Mutex()

    @Volatile
    var isInitialized: Boolean = false
        private set

    /**
     * A failure, whether returned or thrown, leaves isInitialized false, so the next caller tries
     * again. Callers waiting on the mutex see the outcome of the call ahead of them.
     */
    suspend fun initIfRequired(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> = mutex.withLock {
        if (isInitialized) return Unit.success()
        val result = try {
            network.initialize(params, context, activity)
        } catch (throwable: Throwable) {
            AdapterLoadError.AdapterError(throwable.toString()).error()
        }
        if (result is Either.Success) isInitialized = true
        result
    }

    /** Waits for an initialization under way to end; true once the network is initialized. */
    suspend fun awaitInitialization(): Boolean = mutex.withLock { isInitialized }
}

/**
 * Keyed by class name, so bid instances with the same className share one wrapper and one
 * initialization.
 */
internal class CachingMediationNetworkWrapperProvider {
    private val wrappers = ConcurrentHashMap<String, MediationNetworkWrapper>()

    /**
     * Two callers that both miss the map may each construct a network, but getOrPut keeps
     * whichever was stored first and both receive that wrapper.
     */
    fun getWrapper(className: String): Either<AdapterLoadError, MediationNetworkWrapper> {
        wrappers[className]?.let { return it.success() }
        val network = try {
            // The class needs a no-arg constructor. A missing class, a failing constructor or a
            // class that is not a MediationNetwork all end as InvalidClassname. Only thrown
            // failures are logged, and nothing is cached, so each call tries again.
            Class.forName(className).getDeclaredConstructor().newInstance() as? MediationNetwork
        } catch (throwable: Throwable) {
            XMediatorLogger.warning(Category.default) { "Network class $className could not be created: $throwable" }
            null
        } ?: return AdapterLoadError.InvalidClassname.error()
        return wrappers.getOrPut(className) { MediationNetworkWrapper(className, network) }.success()
    }

    fun getWrapper(bidInstance: BidInstance) = getWrapper(bidInstance.className)

    /**
     * Lists only wrappers whose initialization has succeeded; created but uninitialized or failed
     * networks are left out.
     */
    fun initializedNetworks(): List<MediationNetworkWrapper> = wrappers.values.filter { it.isInitialized }
}
