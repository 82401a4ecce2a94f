/*
 * The per-placement ad configuration a waterfall answer carries along with its load result.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

internal class AdConfiguration
