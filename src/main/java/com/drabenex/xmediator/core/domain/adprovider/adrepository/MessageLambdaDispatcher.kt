/*
 * Produces log messages on demand from a captured payload, choosing the formatter by an integer
 * kind, so message building is deferred until the callback is invoked. Kinds 0 to 3 delegate to
 * message helpers on domain classes, kinds 4 to 7 format ad-network objects inline, kind 8 passes
 * text through, and every other kind goes to a_2.b.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryEntry
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.SegmentationSessionMetricCalculator
import com.drabenex.xmediator.core.domain.initialization.InitializationMessages
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker
import com.drabenex.xmediator.core.domain.tracking.batch.BatchResult
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.mbridge.msdk.out.MBridgeIds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
import com.unity3d.mediation.impression.LevelPlayImpressionData
import kotlin.jvm.functions.Function0

// Builds the log message selected by [kind] from the captured [payload].
class MessageLambdaDispatcher(private val payload: Any?, private val kind: Int) :
    Function0<Any?> {
    /**
     * A payload whose type does not match its kind makes the cast throw. Kinds 6 and 7 cast to
     * nullable types, so a null payload prints as null there.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AdRepository.entryMessage(payload as AdRepositoryEntry)
        1 -> SegmentationSessionMetricCalculator.metricKeyMessage(payload as MetricKey)
        2 -> InitializationMessages.errorMessage(payload as HttpError)
        3 -> DefaultAdOpportunityEventTracker.batchEventMessage(payload as BatchResult)
        4 -> (payload as ApplovinNativeAdapter).buildLogMessage("Native Ad is null")
        // Only kind 5 reads a property of the payload; kinds 6 and 7 rely on the payload's own
        // string form.
        5 -> "Load: ${(payload as MaxAd).waterfall}"
        6 -> "~Banner onAdImpression: ${payload as LevelPlayImpressionData?}"
        7 -> "onAdShow: ${payload as MBridgeIds?}"
        8 -> payload as String
        else -> a_2.b(payload as a_2)
    }
}
