/*
 * Fixes BaseMediationAdapter's type parameter to Any and adds no behaviour.
 */
package p.haeg.adnetwork

class MediationAdapterWrapper(mediationParams: MediationParams) : BaseMediationAdapter<Any>(mediationParams)
