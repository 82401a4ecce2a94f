/*
 * The adapter versions the SDK reports about itself, by adapter class name.
 */
package com.drabenex.xmediator.core.infrastructure.providers

internal fun interface AdapterVersionsProvider {
    fun adapterVersions(): Map<String, String>
}
