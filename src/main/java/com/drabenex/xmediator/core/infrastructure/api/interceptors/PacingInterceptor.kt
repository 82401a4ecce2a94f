/*
 * Throttles waterfall requests per placement using cooldowns sent by the server. After each real
 * response, parsePacingHeaders reads x3m-pacing and x3m-placement-id, and any pair it finds starts
 * a cooldown in the CooldownStore. A later request is not sent if its x3m-placement-id value is
 * cooling down and its path ends in the same last segment as xmediator/waterfall. Instead, the
 * interceptor sleeps for the configured pacingSleepDuration and returns a locally built response.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.domain.initialization.InitContext
import com.drabenex.xmediator.core.infrastructure.api.networking.CooldownStore
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementCooldowns
import com.drabenex.xmediator.core.infrastructure.api.networking.SleepDelay
import com.drabenex.xmediator.core.infrastructure.api.networking.SleepMillis
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import xn.Headers
import xn.Interceptor
import xn.Protocol
import xn.Response
import xn.ResponseBody

internal class PacingInterceptor(
    private val pacingSettings: InitContext = InitializationRepository,
    private val pacingTimeTracker: CooldownStore = PlacementCooldowns(),
    private val sleepMillis: SleepDelay = SleepMillis(),
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestPlacementId = request.c.b("x3m-placement-id")
        val requestPath = request.a.b()
        val waterfallPath = "xmediator/waterfall"

        // Only the final segment is compared, so both "/v2/xmediator/waterfall" and
        // "/other/waterfall" match.
        if (requestPlacementId != null &&
            requestPath.split("/").last() == waterfallPath.split("/").last() &&
            pacingTimeTracker.isCoolingDown(requestPlacementId)
        ) {
            XMediatorLogger.warning(Category.pacing) { describePacingSleep() }
            sleepMillis.sleep(pacingSettings.getInitConfig().pacingSleepDuration)
            // This response never goes through chain.proceed, so its header values are not parsed
            // and no new cooldown starts from it.
            return Response.Builder().apply {
                c = 801
                d = "pacing"
                b = Protocol.HTTP_2
                g = ResponseBody.a(
                    "",
                    null,
                )
                this.a = request
            }.a()
        }

        val response = chain.proceed(request)
        parsePacingHeaders(response.f)?.let { (placement, timeToWait) ->
            pacingTimeTracker.startCooldown(
                placement,
                timeToWait,
            )
        }
        return response
    }

    private fun describePacingSleep() = "Pacing applied sleep duration: ${pacingSettings.getInitConfig().pacingSleepDuration}"
    companion object {
        internal fun parsePacingHeaders(response: Headers): Pair<String, Long>? {
            // A non-numeric x3m-pacing value becomes null through toLongOrNull, and both values
            // must be present for a cooldown to start.
            val pacingTimeHeader = response.b("x3m-pacing")?.toLongOrNull()
            val placementIdHeader = response.b("x3m-placement-id")
            return if (pacingTimeHeader != null && placementIdHeader != null) {
                XMediatorLogger.warning(Category.pacing) { describePacingHeaders(pacingTimeHeader, placementIdHeader) }
                Pair(placementIdHeader, pacingTimeHeader)
            } else {
                null
            }
        }
        private fun describePacingHeaders(pacingTime: Long?, placementId: String?) =
            ("Pacing headers: pacingTimeout = $pacingTime, placementId = $placementId")
    }
}
