/*
 * Keeps a process-wide, priority-ordered set of interceptors and runs them all as a single
 * interceptor. register looks up a priority for the interceptor's class and adds it to a
 * concurrent sorted set. unregisterClass removes every entry whose runtime class equals the given
 * one. On each call, intercept copies the set, so registrations made during a request do not
 * affect it. It then walks that copy in ascending order through a private chain and passes the
 * final request to the outer chain.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import xn.Call
import xn.Connection
import xn.Interceptor
import xn.Request
import xn.Response

import java.util.SortedSet
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

/**
 * Ordered registry for network middlewares, allowing registration, priority resolution,
 * and unregistration by class. Provides an interceptor that clients can plug into OkHttp client.
 */
object InterceptorRegistry : Interceptor {

    // Holds the registered interceptors sorted by priority and then by type/hashcode for stability.
    private val interceptors = ConcurrentSkipListSet<PrioritizedInterceptor>()

    /**
     * This is exact class equality, so instances of a subclass of kClass are not matched and stay
     * registered.
     */
    private fun matchesClass(kClass: KClass<*>, p: PrioritizedInterceptor): Boolean {
        return kClass == p.interceptor::class
    }

    /**
     * Chain entrypoint: builds a per-request view of the registry (snapshot) and delegates
     * to a RealInterceptorChain to allow mutation of the request between interceptors.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // snapshot
        val sortedInterceptors = interceptors.toSortedSet()

        // Each call builds a new chain with its own index, so concurrent requests do not share
        // position state.
        return RealInterceptorChain(
            chain = chain,
            sortedInterceptors = sortedInterceptors,
        ).proceed(chain.request())
    }

    /**
     * Register an interceptor according to its configured priority from {@link InterceptorPriorities}.
     */
    fun register(interceptor: Interceptor) {
        val priority = InterceptorPriorities.getPriority(interceptor::class)
        // The set deduplicates through compareTo, not equals. Adding the same instance at the same
        // priority does nothing, while a second instance of the same class is kept unless the two
        // hashCodes coincide.
        interceptors.add(PrioritizedInterceptor(priority, interceptor))
    }

    /**
     * Unregister all interceptors of the given class.
     */
    fun unregisterClass(clazz: KClass<*>) {
        interceptors.removeAll { matchesClass(clazz, it) }
    }

    /**
     * Internal chain implementation that iterates the sorted snapshot.
     */
    private class RealInterceptorChain(
        private val chain: Interceptor.Chain,
        private val sortedInterceptors: SortedSet<PrioritizedInterceptor>,
    ) : Interceptor.Chain {

        /**
         * The index starts at -1 because proceed increments it before reading. With three entries,
         * the first proceed reads element 0 and the fourth reaches index 3, which goes to the
         * outer chain.
         */
        private var index = -1
        // Track the current request along the chain so interceptors see any mutations
        private var request: Request = chain.request()

        override fun call(): Call = chain.call()

        override fun connectTimeoutMillis(): Int = chain.connectTimeoutMillis()

        override fun connection(): Connection? = chain.connection()

        override fun proceed(request: Request): Response {
            index++

            if (index >= sortedInterceptors.size) {
                // no more interceptors, proceed with the original chain (HTTP client)
                return chain.proceed(request)
            }
            // elementAt walks the sorted set from its start, so each step costs time linear in the
            // number of entries.
            val interceptor = sortedInterceptors.elementAt(index)
            // Propagate explicitly the request to the next interceptor so body rewrites are observable
            this.request = request
            // The interceptor receives this same chain, so its own proceed call re-enters here and
            // advances index. An interceptor that returns without proceeding ends the walk early.
            return interceptor.interceptor.intercept(this)
        }

        override fun readTimeoutMillis(): Int = chain.readTimeoutMillis()

        override fun request(): Request = this.request

        override fun withConnectTimeout(i: Int, unit: TimeUnit): Interceptor.Chain =
            chain.withConnectTimeout(i, unit)

        override fun withReadTimeout(i: Int, unit: TimeUnit): Interceptor.Chain =
            chain.withReadTimeout(i, unit)

        override fun withWriteTimeout(i: Int, unit: TimeUnit): Interceptor.Chain =
            chain.withWriteTimeout(i, unit)

        override fun writeTimeoutMillis(): Int = chain.writeTimeoutMillis()
    }
}
