/*
 * Gives null-safe access to the loaded adapter in an adapter's params, returning null when the
 * adapter itself is null.
 */
package p.haeg.adnetwork

fun AdNetworkAdapterBase?.getAdNetworkExtension(): LoadedAdapter? {
    return this?.getParams()?.loadedAdapter
}
