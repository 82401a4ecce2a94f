/*
 * A network the core updates after its start, e.g. with the user id the host app set later. A
 * property is either Unchanged or Updated with its new value.
 */
package com.drabenex.xmediator.core.domain.mediation

sealed class MediationAdapterProperty<out T> {
    object Unchanged : MediationAdapterProperty<Nothing>()

    data class Updated<T>(val value: T) : MediationAdapterProperty<T>()
}

data class MediationAdapterConfiguration(val userId: MediationAdapterProperty<String?> = MediationAdapterProperty.Unchanged)

interface ConfigurableMediationNetwork {
    fun update(configuration: MediationAdapterConfiguration)
}
