/*
 * Holds the proxy-selection state for connecting to one address. At construction it picks the
 * proxy list once: an explicit proxy, the address's ProxySelector results, or a direct connection.
 * It then resets the cursor to the start of that list. hasNext reports work left while the cursor
 * is inside that list or failed routes are queued. Selection is a separate cursor over one batch
 * of routes.
 */
package app.cancellation

import java.net.Proxy
import java.util.ArrayList
import xn.y_2

/**
 * Selects the proxies through which to connect to an address.
 */
class RouteSelector(
    val address: xn.a_2,
    val routeDatabase: ObserverSet,
    val call: xn.f_2,
    eventListener: xn.t_2.a
) {
    val eventListener: xn.t_2.a

    /* State for negotiating the next proxy to use. */
    var proxies: List<Proxy> = emptyList()
    /**
     * Index of the next entry in proxies to try; hasNext compares it against proxies.size.
     */
    var nextProxyIndex = 0

    var pendingAddresses: Any = emptyList<Any>()

    /* State for negotiating failed routes */
    val failedRoutes: MutableList<Any> = mutableListOf()

    /**
     * This init block sits after the property declarations, so the assignments made by
     * resetNextProxy are not overwritten by the emptyList and 0 initializers, which run first in
     * declaration order.
     */
    init {
        this.eventListener = eventListener
        resetNextProxy(address.i, address.g)
    }

    private fun resetNextProxy(url: y_2, proxy: Proxy?) {
        fun selectProxies(): List<Proxy> {
            // If the user specifies a proxy, try that and only that.
            if (proxy != null) return listOf(proxy)

            // If the URI lacks a host, don't call the ProxySelector.
            val uri = url.i()
            // A URI whose host is null gets a single NO_PROXY entry without querying the
            // ProxySelector.
            if (uri.host == null) return yn.c_2.k(Proxy.NO_PROXY)
            // Use the ProxySelector's choices, or no proxy when it offers none.
            val proxiesOrNull = address.h.select(uri)
            // A null or empty selector result takes the same NO_PROXY path as a hostless URI;
            // otherwise every selector choice is kept in order.
            if (!proxiesOrNull.isNullOrEmpty()) return yn.c_2.w(proxiesOrNull) else return yn.c_2.k(Proxy.NO_PROXY)
        }

        this.proxies = selectProxies()
        // Restarts the cursor at the first proxy of the newly chosen list.
        this.nextProxyIndex = 0
    }

    /**
     * Returns true if there's another set of routes to attempt.
     */
    fun hasNext(): Boolean = nextProxyIndex < proxies.size || failedRoutes.isNotEmpty()


    class Selection(
        val routes: ArrayList<Any>,
    ) {
        var nextRouteIndex = 0

        // True while nextRouteIndex points inside routes; for an empty routes list it is false
        // from the start.
        operator fun hasNext(): Boolean = nextRouteIndex < routes.size
    }

}
