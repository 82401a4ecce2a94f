/*
 * Wraps an InternalLoadResult so it can be passed wherever a LoadResultProvider is expected.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultProvider

internal class WaterfallResultProvider(override val loadResult: InternalLoadResult) : LoadResultProvider
