/*
 * Binds BaseMediationAdapter to Any and adds nothing beyond the given mediation params.
 */
package p.haeg.adnetwork

class MediationParamsAdapter(mediationParams: MediationParams) : BaseMediationAdapter<Any>(mediationParams)
