/*
 * Turns the raw load map into FyberLoadParams, or into an InvalidConfiguration error when the spot
 * id is missing or blank; keywords and muteVideo are optional.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FyberLoadParams(
    val spotId: String,
    val keywords: String?,
    val muteVideo: Boolean?,
    val consent: Consent,
) {
    override fun toString(): String = "FyberLoadParams(spotId=$spotId, keywords=$keywords, muteVideo=$muteVideo, consent=$consent)"

    companion object {
        fun parseLoadParams(params: Map<String, Any?>): Either<AdapterLoadError, FyberLoadParams> {
            val spotId = params["spot_id"]?.toString()
            // Kept exactly as given, and null when the key is absent.
            val keywords = params["keywords"]?.toString()
            // Null when the key is absent, so the adapter leaves muting untouched; otherwise
            // "TRUE" gives true, while "yes" or "1" gives false.
            val muteVideo = params["mute_video"]?.toString()?.toBoolean()

            val consent = Consent.fromParams(params)

            // A blank spot id such as " " is rejected the same way as a missing one.
            return if (spotId.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                FyberLoadParams(
                    spotId = spotId,
                    keywords = keywords,
                    muteVideo = muteVideo,
                    consent = consent,
                ).success()
            }
        }
    }
}
